/*
 * Plots two coverage curves for the contig chosen in a list, against a base axis scaled down by
 * mScale: template coverage in blue and read coverage in green. A selection event stores the new
 * contig index and asks the nested drawing area to repaint. The drawing area then asks the Ace
 * data to compute coverage for that contig once, and samples the result every mScale bases. The
 * panel and its drawing area share and resize one Dimension object.
 */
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

public class TemplatePlotPanel extends JPanel implements ListSelectionListener, ComponentListener  {
  private Dimension size;
  /**
   * Painted child, wrapped in a scroll pane so a contig wider than the view can be scrolled
   * horizontally.
   */
  TemplateDrawingArea mDrawingArea;
  Ace mA;
  /**
   * Bases per pixel column: at 25, a 10000-base contig becomes a 400-pixel-wide plot.
   */
  int mScale;

  /**
   * Pixel row of the base axis; coverage points are drawn above it, higher for larger coverage.
   */
  int xaxis = 75;
  private int cNum = 0;
  /**
   * Index of the contig whose coverage was last computed. Since -1 matches no list index, the
   * first paint always computes.
   */
  private int lastCNum = -1;

  Color mReadColor = Color.green;
  Color mTemplateColor = Color.blue;

  
  /**
   * Constructor taking the loaded Ace data.
   */
  public TemplatePlotPanel( Ace a) {
    mA =a;
    this.setOpaque(true);
    size = new Dimension(0, 0);
    mScale = 25;

    mDrawingArea = new TemplateDrawingArea(this);
    mDrawingArea.setBackground(Color.white);

    // create a scrollpane
    JScrollPane scroller = new JScrollPane(mDrawingArea);
    scroller.setPreferredSize(new Dimension(300, xaxis+75));
    setLayout(new BorderLayout());
    add(scroller, BorderLayout.CENTER);
    mDrawingArea.revalidate();
    setVisible(true);
  }

  /** Major change of contig selected. */
  public void valueChanged(ListSelectionEvent e) {
    // Skips events fired while the selection is still moving, and skips an empty selection, so
    // only a settled choice changes cNum and triggers a repaint.
    if (e.getValueIsAdjusting()) return;
    JList theList = (JList) e.getSource();
    if (theList.isSelectionEmpty()) return;
    cNum = theList.getSelectedIndex();
    int contigSize = mA.GetContigSize(cNum);
    size.width = contigSize/mScale;
    size.height = xaxis+75;
    this.setPreferredSize(size);
    mDrawingArea.revalidate();
    mDrawingArea.repaint();
  }

  public Dimension	getMinimumSize() {
    return new Dimension(300,100);
  }
  public void componentResized(ComponentEvent e) {}
  public void componentHidden(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}

  //---------------------------------------------------------------
  //-- Class to paint the template and read coverage plot
  //---------------------------------------------------------------
  static class TemplateDrawingArea extends JPanel {
	private final TemplatePlotPanel plot;
    
    TemplateDrawingArea(TemplatePlotPanel _p) {
      plot = _p;
    }

    /**
     * Runs on every repaint, including scrolls and resizes. The lastCNum guard below keeps that
     * from recomputing coverage each time.
     */
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int contigSize = plot.mA.GetContigSize(plot.cNum);
      plot.size.width =   contigSize/plot.mScale;
      plot.size.height =   plot.xaxis+30;
      setPreferredSize(plot.size);

      // Recompute coverage only when the contig changes
      if (plot.cNum != plot.lastCNum) {
	// Both Compute calls must come before the Get loops below, which read per-position values for
	// whichever contig was computed last.
	plot.mA.ComputeTemplateCoverage(plot.cNum);
	plot.mA.ComputeCoverage(plot.cNum);
	plot.lastCNum = plot.cNum;
      }

      int magFactor = 3;
      // DRAW A LINE ALONG THE X AXIS
      g.setColor(Color.black);
      for (int x = 0; x< contigSize; x++) {
	// Draws a dot every mScale bases, a tall tick every 1000 bases, and a heavier tick with its
	// base number every 5000. The label starts 20 pixels left of the tick: base 5000 at scale 25
	// falls on column 200, and its label on 180.
	if (x%plot.mScale == 0) {
	  g.fillRect(x/plot.mScale,plot.xaxis,2,2);
	}
	if (x%1000 == 0) g.fillRect(x/plot.mScale,plot.xaxis-5,1,10);
	if (x%5000 == 0) {
	  String xlabel = ""+x;
	  g.fillRect(x/plot.mScale,plot.xaxis-5,2,13);
	  g.drawString(xlabel,x/plot.mScale-20,plot.xaxis+20);
	}
      }

      g.setColor(Color.blue);
      g.drawString("Template --",0,plot.xaxis+20);
      int coverage;
      for (int x = 0; x< contigSize; x++) {
	// Samples one base per pixel column: with mScale 25, bases 0, 25 and 50 map to columns 0, 1
	// and 2.
	if (x%plot.mScale == 0) {
	  coverage = plot.mA.GetTemplateCoverage(x);
	  // Zero coverage is drawn in red on the axis row itself (75 - 0*3), which marks gaps.
	  // Coverage 4 would be drawn at row 75 - 12 = 63.
	  if (coverage == 0) {
	    g.setColor(Color.red);
	    g.fillRect(x/plot.mScale, plot.xaxis-coverage*magFactor,1,2);
	    g.setColor(Color.blue);
	  } else {
	    g.fillRect(x/plot.mScale, plot.xaxis-coverage*magFactor, 1, 2);
	  } 
	} 
      } 


      g.setColor(Color.green);
      g.drawString("Read --",0,plot.xaxis+30);
      for (int x = 0; x< contigSize; x++) {
	if (x%plot.mScale == 0) {
	  coverage = plot.mA.GetCoverage(x);
	  // Read coverage uses the same sampling and red gap marking, then restores green for the next
	  // point.
	  if (coverage == 0) {
	    g.setColor(Color.red);
	    g.fillRect(x/plot.mScale, plot.xaxis-coverage*magFactor,1,2);
	    g.setColor(Color.green);
	  } else {
	    g.fillRect(x/plot.mScale, plot.xaxis-coverage*magFactor, 1, 2);
	  }
	} 
      } 

    }
  }


}
