import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Draws each bad template pair for the selected contig as two arrows joined by a bracket, one row
 * per pair above the axis.
 */
public class BadPairPlotPanel extends JPanel implements ListSelectionListener, ComponentListener {
  private Dimension size;
  TemplateDrawingArea mDrawingArea;
  Ace mA;
  /**
   * At 25 bases per pixel, a 50000-base contig is 2000 pixels wide.
   */
  int mScale; //Number of bases contracted to one pixel
  int xaxis = 75;//Location of axis
  private int cNum = 0;
  /**
   * No contig index is -1, so the first paint always runs the native computations.
   */
  private int lastCNum = -1;
  private int mNumBad = 0;
  Color mReadColor = Color.green;
  Color mTemplateColor = Color.blue;

  public BadPairPlotPanel(Ace a) {
    mA = a;
    setOpaque(true);
    size = new Dimension(0,0);
    mScale = 25;
    mDrawingArea = new TemplateDrawingArea(this);
    mDrawingArea.setBackground(Color.white);
    JScrollPane scrollPane = new JScrollPane(mDrawingArea);
    scrollPane.setPreferredSize(new Dimension(300, xaxis + 75));
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
    mDrawingArea.revalidate();
    setVisible(true);
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skips intermediate events while the selection is still changing and skips an empty
    // selection.
    if(e.getValueIsAdjusting()) return;

    JList list = (JList)e.getSource();
    if(list.isSelectionEmpty())
      return;
    //Fetch the contig number to show
    cNum = list.getSelectedIndex();
    int contigSize = mA.GetContigSize(cNum);
    // Integer division, so a contig shorter than mScale gives width 0.
    size.width = contigSize / mScale;
    size.height = xaxis + 75;
    setPreferredSize(size);
    mDrawingArea.revalidate();
    mDrawingArea.repaint();
  }

  public Dimension getMinimumSize() {
    return(new Dimension(300,100));
  }

  public void componentResized(ComponentEvent e) {}
  public void componentHidden(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}

  static class TemplateDrawingArea extends JPanel {
    private final BadPairPlotPanel owner;

    TemplateDrawingArea(BadPairPlotPanel panel) {
      owner = panel;
    }

    void DrawArrow(Graphics g, int y, int x1, int x2){
      g.setColor(Color.red);
      // The arrowhead sits at x2: it points right when x1 < x2 and left otherwise. The shaft is 2
      // pixels thick.
      if(x1 < x2){
        //draw the line
        g.fillRect(x1, y, x2 - x1 + 1, 2);

        //Draw the arrowhead
        g.drawLine(x2, y, x2 - 3, y - 3);
        g.drawLine(x2 - 3, y + 3 + 2, x2, y + 2);
      }else{
        //draw the line
        g.fillRect(x2, y, x1 - x2 + 1, 2);

        //Draw the arrowhead
        g.drawLine(x2 + 1, y, x2 + 4, y - 3);
        g.drawLine(x2 + 1, y + 2, x2 + 4, y + 3 + 2);
      }
    }
    void ConnectArrows(Graphics g, int y, int x1, int x2, int x3, int x4){
      g.setColor(Color.magenta);
      // Midpoint of each arrow regardless of direction, e.g. x1=40, x2=10 gives 15 + 10 = 25.
      int mid1 = Math.abs(x2 - x1) / 2;
      int mid2 = Math.abs(x4 - x3) / 2;
      if(x1 < x2) mid1 = mid1 + x1;
      else mid1 = mid1 + x2;
      if(x3 < x4) mid2 = mid2 + x3;
      else mid2 = mid2 + x4;
      g.drawLine(mid1,y,mid1,y-3);
      g.drawLine(mid1,y-3,mid2,y-3);
      g.drawLine(mid2,y,mid2,y-3);
    }
    protected void paintComponent(Graphics g){
      int rowHeight = 6;

      super.paintComponent(g);
      int contigSize = owner.mA.GetContigSize(owner.cNum);
      owner.size.width = contigSize / owner.mScale;
      owner.size.height = owner.xaxis + 30;
      setPreferredSize(owner.size);

      //determine if this is a new contig and we need to compute the coverage
      if(owner.cNum != owner.lastCNum){
        //compute the coverage for the entire contig at once, store it, and display
        //it as we please
        owner.mA.ComputeBadTemplateCoverage(owner.cNum);
        owner.mA.ComputeCoverage(owner.cNum);
        owner.mA.ComputeBadTemplateEndPoints(owner.cNum);
        owner.lastCNum = owner.cNum;
        owner.mNumBad = owner.mA.GetNumBadTemplates();
        // Beyond 12 pairs the axis moves down, so the top row's bracket, 3 pixels above it, stays
        // inside the area.
        owner.xaxis = Math.max(75, owner.mNumBad * rowHeight + 3);
        owner.size.height = owner.xaxis + 30;
        revalidate();
      }
      //Draw the axis - small ticks every mScale bases, longer ticks every 1000 and labels every 5000
      g.setColor(Color.black);
      // Visits every base. The label for base 10000 goes at pixel 400 with its text starting 20
      // pixels to the left.
      for(int i = 0; i < contigSize; i++){
        if(i % owner.mScale == 0){
          //draw a tick for every pixel column
          g.fillRect(i / owner.mScale, owner.xaxis, 2, 2);
        }
        if(i % 1000 == 0){
          //draw a longer tick every 1000bp
          g.fillRect(i / owner.mScale, owner.xaxis - 5, 1, 10);
        }
        if(i % 5000 == 0){
          //draw a labeled tick
          String s = "" + i;
          g.fillRect(i / owner.mScale, owner.xaxis - 5, 2, 13);
          g.drawString(s, i / owner.mScale - 20, owner.xaxis + 20);
        }
      }
      g.setColor(Color.blue);
      g.drawString("Bad Template Pairs ---", 0, owner.xaxis + 20);
      String headerString = "Num bad template pairs:" + owner.mNumBad;
      g.drawString(headerString,0, owner.xaxis + 30);   
      int yOffset = 1;
      for(int i=0; i < owner.mNumBad; i++){

        // Each pair is one 6-pixel row higher; the last pair is drawn at y >= 3.
        int y = owner.xaxis - (yOffset * rowHeight);
        //Draw the first arrow:
        int rStart = owner.mA.GetRStart1(i);
        int rEnd = owner.mA.GetREnd1(i);
        DrawArrow(g, y, rStart/owner.mScale, rEnd/owner.mScale);

        //Draw the second arrow
        int rStart2 = owner.mA.GetRStart2(i);
        int rEnd2 = owner.mA.GetREnd2(i);
        DrawArrow(g, y, rStart2/owner.mScale, rEnd2/owner.mScale);
        ConnectArrows(g, y, rStart/owner.mScale, rEnd/owner.mScale, rStart2/owner.mScale, rEnd2/owner.mScale);
        yOffset++;
      }
    }
  }
}
