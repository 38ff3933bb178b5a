/*
 * Plots the template span and the read coverage of the contig chosen in a list, as blue and green
 * dot curves over a base axis scaled by mScale. valueChanged stores the selected index and
 * requests a repaint. The nested drawing area then has the Ace data compute span and coverage for
 * that contig once, and reads them back every mScale bases. Both classes read and write the same
 * size Dimension and contig fields.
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

public class TemplateSpanPanel extends JPanel implements ListSelectionListener, ComponentListener  {
  private Dimension size;
  TemplateDrawingArea mDrawingArea;
  Ace mA;
  /**
   * Bases per pixel column: at 25, a 20000-base contig spans 800 pixels.
   */
  int mScale;

  int xaxis = 75;
  private int cNum = 0;
  /**
   * Starts at -1, which no list index equals, so the first paint always runs the Compute calls.
   */
  private int lastCNum = -1;

  Color mReadColor = Color.green;
  Color mTemplateColor = Color.blue;

  
  /**
   * Constructor taking the loaded Ace data.
   */
  public TemplateSpanPanel( Ace a) {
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
    // Intermediate events from a moving selection and empty selections are ignored, so cNum only
    // changes to a settled, valid index.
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
  //-- Class to paint the template span and read coverage plot
  //---------------------------------------------------------------
  static class TemplateDrawingArea extends JPanel {
	private final TemplateSpanPanel plot;
    
    TemplateDrawingArea(TemplateSpanPanel _p) {
      plot = _p;
    }

    /**
     * Called on every repaint. Only a change of cNum since the last compute triggers the Ace
     * calculations below.
     */
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int contigSize = plot.mA.GetContigSize(plot.cNum);
      plot.size.width =   contigSize/plot.mScale;
      plot.size.height =   plot.xaxis+30;
      setPreferredSize(plot.size);

      // Recompute span and coverage only when the contig changes
      if (plot.cNum != plot.lastCNum) {
	// GetTemplateSpan and GetCoverage in the loops below return values for the contig last passed
	// to these calls, so this must run first.
	plot.mA.ComputeTemplateSpan(plot.cNum);
	plot.mA.ComputeCoverage(plot.cNum);
	plot.lastCNum = plot.cNum;
      }

      // DRAW A LINE ALONG THE X AXIS
      g.setColor(Color.black);
      for (int x = 0; x< contigSize; x++) {
	// A dot every mScale bases, a tall tick every 1000 bases, and a labelled tick every 5000. A
	// label sits 20 pixels left of its tick: base 10000 at scale 25 is column 400, so its label
	// starts at 380.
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


      int magFactor = 3;
      g.setColor(Color.blue);
      g.drawString("Template Span --",0,plot.xaxis+20);
      int coverage;
      for (int x = 0; x< contigSize; x++) {
	// Samples one base per pixel column. A point's height is xaxis minus three times the span:
	// span 5 lands on row 75 - 15 = 60.
	if (x%plot.mScale == 0) {
	  coverage = plot.mA.GetTemplateSpan(x);
	  // A zero span is drawn in red on the axis row, so uncovered stretches stand out; then blue
	  // is restored for the next point.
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
      g.drawString("Read Cover --",0,plot.xaxis+30);
      for (int x = 0; x< contigSize; x++) {
	// Read coverage follows the same rule: a red point on the axis for zero, otherwise green at 75
	// minus three times the coverage.
	if (x%plot.mScale == 0) {
	  coverage = plot.mA.GetCoverage(x);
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
