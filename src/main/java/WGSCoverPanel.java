/*
 * Plots WGS coverage in cyan and BAC coverage in magenta against a scaled base axis, for the
 * contig chosen in a list. The drawing area is an anonymous panel that reads this panel's cNum,
 * lastCNum, size and mScale directly, so valueChanged only has to update cNum and request a
 * repaint. The Ace data computes both coverages once per contig change, and the painter samples
 * them every mScale bases.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WGSCoverPanel extends JPanel implements ListSelectionListener {
  Dimension size;
  JPanel drawingArea;
  Ace mA;
  /**
   * Bases per pixel column: at 25, a 5000-base contig is 200 pixels wide.
   */
  int mScale;

  int xaxis = 65;
  int cNum = 0;
  /**
   * -1 equals no list index, so the first paint computes coverage for contig 0.
   */
  int lastCNum = -1;

  private final Color[] colors = {Color.red,Color.blue,Color.green,Color.orange,Color.cyan,Color.magenta,Color.darkGray,Color.yellow};
  private final int color_n = colors.length;

  
  /**
   * Constructor taking the loaded Ace data.
   */
  public WGSCoverPanel( Ace a) {
    mA =a;
    setOpaque(true);
    size = new Dimension(0, 0); 
    mScale = 25;

    drawingArea = new JPanel(){
	// Runs on every repaint. Coverage is recomputed only when cNum differs from lastCNum, so
	// scrolling does not repeat the calculation.
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        int contigSize = mA.GetContigSize(cNum);
        size.width = contigSize/mScale;
        size.height = xaxis+30;
        setPreferredSize(size);

        // Recompute WGS and BAC coverage only when the contig changes
        if (cNum != lastCNum) {
          // One call fills both WGS and BAC values, and the Get loops below read them, so it must
          // come before drawing.
          mA.ComputeWGSBACCoverage(cNum);
          lastCNum = cNum;
        }

        int x;
        // DRAW A LINE ALONG THE X AXIS
        g.setColor(Color.black);
        for (x = 0; x< contigSize; x++) {
          // A dot every mScale bases, a tall tick every 1000 bases, and a labelled tick every
          // 5000, with the label shifted 20 pixels left.
          if (x%mScale == 0) { 
            g.fillRect(x/mScale,xaxis,2,2); 
          }
          if (x%1000 == 0) g.fillRect(x/mScale,xaxis-5,1,10);
          if (x%5000 == 0) {
            String xlabel = ""+x;
            g.fillRect(x/mScale,xaxis-5,2,13);
            g.drawString(xlabel,x/mScale-20,xaxis+20);
          }
        }

        int magFactor = 3;
        int coverage;

        //WGS first
        g.setColor(Color.cyan);
        g.drawString("WGS --",0,xaxis+20);
        for (x = 0; x< contigSize; x++) {
          // Samples one base per column, drawn at 65 minus three times the coverage. Coverage 10
          // sits on row 35, and zero is drawn red on the axis row.
          if (x%mScale == 0) {
            coverage = mA.GetWGSCoverage(x);
            if (coverage == 0) {
              g.setColor(Color.red);
              g.fillRect(x/mScale, xaxis-coverage*magFactor,1,2);
              g.setColor(Color.cyan);
            } else {
              g.fillRect(x/mScale, xaxis-coverage*magFactor, 1, 2);
            }
          }
        }

        g.setColor(Color.magenta);
        g.drawString("BAC --",0,xaxis+30);
        for (x = 0; x< contigSize; x++) {
          if (x%mScale == 0) {
            // BAC coverage uses the same sampling and red zero marking, restoring magenta after
            // each gap point.
            coverage = mA.GetBACCoverage(x);
            if (coverage == 0) {
              g.setColor(Color.red);
              g.fillRect(x/mScale, xaxis-coverage*magFactor,1,2);
              g.setColor(Color.magenta);
            } else {
              g.fillRect(x/mScale, xaxis-coverage*magFactor, 1, 2);
            }
          }
        }

      }
    };
  drawingArea.setBackground(Color.white);

  // create a scrollpane
  JScrollPane scroller = new JScrollPane(drawingArea);
  scroller.setPreferredSize(new Dimension(xaxis, 200));
  setLayout(new BorderLayout());
  add(scroller, BorderLayout.CENTER);
  drawingArea.revalidate();
  setVisible(true);
}


/**
 * The panel's size is fixed at 400 by 95 whatever the contig length. Longer contigs are reached by
 * scrolling the drawing area, which takes its preferred width from the contig.
 */
public Dimension	getPreferredSize() {
  return new Dimension(400,xaxis+30);
}



public Dimension	getMinimumSize() {
  return new Dimension(400,xaxis+30);
}

/** Major change of contig selected. */
public void valueChanged(ListSelectionEvent e) {
  // Ignores adjusting events and empty selections, so only a settled choice changes cNum.
  if (e.getValueIsAdjusting()) return;
  JList theList = (JList) e.getSource();
  if (theList.isSelectionEmpty()) return;
  cNum = theList.getSelectedIndex();
  int contigSize = mA.GetContigSize(cNum);
  size.width = contigSize/mScale;
  size.height = xaxis;
  this.setPreferredSize(size);
  drawingArea.revalidate();
  drawingArea.repaint();
}

}
