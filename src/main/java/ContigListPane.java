/*
 * Lists the contig names of an Ace in a single-selection list and preselects the last contig. It
 * also replays the current selection to each listener as that listener is added, so a newly
 * attached panel draws a contig at once.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ContigListPane extends JPanel {

  JList mContigList;
  /**
   * Names are added in index order, so a list index equals the contig index that the listeners
   * pass to Ace.
   */
  Vector contigs = new Vector();

  public ContigListPane(Ace a){
    int numContigs = a.size();
    for(int i = 0; i < numContigs; i++){
      String contigName = a.GetContigName(i);
      contigs.addElement(contigName);
    }
    System.out.println("Contig list size: " + contigs.size());
    mContigList = new JList(contigs);
    mContigList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Runs before any listener is added; addListSelectionListener hands each one this selection.
    mContigList.setSelectedIndex(numContigs-1);
    JScrollPane scrollPane = new JScrollPane(mContigList);
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
    revalidate();
  }

  public void addListSelectionListener(ListSelectionListener l) {
     mContigList.addListSelectionListener(l);
     int selected = mContigList.getSelectedIndex();
     // Sent with isAdjusting false because the listeners ignore adjusting events; with three
     // contigs, each new listener receives index 2. The event's source is the JList, which the
     // listeners cast it to.
     l.valueChanged(new ListSelectionEvent(mContigList, selected, selected, false));
   }
   public Dimension getPreferredSize() {
        return(new Dimension(100,200));
    }
    public Dimension getMinimumSize() {
        return(new Dimension(100,200));
    }
}
