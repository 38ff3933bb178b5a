import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Plots quality and HQ discrepancy for the selected contig, sampled every mScale bases.
 */
public class ContigQualityPanel extends JPanel implements ListSelectionListener {
  Dimension size;
  JPanel drawingArea;
  Ace mA;
  int mScale; //Number of bases contracted to one pixel
  int xaxis = 50;//Location of axis
  int cNum = 0;
  /**
   * No contig index is -1, so the first paint always computes quality.
   */
  int lastCNum = -1;
  private final Color[] colors = {
    Color.red,
    Color.blue,
    Color.green,
    Color.orange,
    Color.cyan,
    Color.magenta,
    Color.darkGray,
    Color.yellow };

  private final int color_n = colors.length;

  public ContigQualityPanel(Ace a) {
    mA = a;
    setOpaque(true);
    size = new Dimension(0,0);
    mScale = 25;
    drawingArea = new JPanel() {
      protected void paintComponent(Graphics g){
        int qualityScale = 4;

        super.paintComponent(g);
        int contigSize = mA.GetContigSize(cNum);
        size.width = contigSize / mScale;
        size.height = xaxis + 30;
        setPreferredSize(size);

        //determine if this is a new contig and we need to compute the quality
        if(cNum != lastCNum){
          //compute the quality for the entire contig at once, store it, and display
          //it as we please
          mA.ComputeQuality(cNum);
          mA.ComputeHQDescrepency(cNum);
          lastCNum = cNum;
        }

        //Draw the axis - small ticks every mScale bases, longer ticks every 1000 and labels every 5000
        g.setColor(Color.black);
        for(int i = 0; i < contigSize; i++){
          if(i % mScale == 0){
            //draw a tick for every pixel column
            g.fillRect(i/mScale, xaxis, 2, 2);
          }
          if(i % 1000 == 0){
            //draw a longer tick every 1000bp
            g.fillRect(i/mScale, xaxis-5, 1, 10);
          }
          if(i % 5000 == 0){
            //draw a labeled tick
            String s = "" + i;
            g.fillRect(i/mScale, xaxis-5, 2, 13);
            g.drawString(s, i/mScale-20, xaxis + 20);
          }
        }
        g.setColor(Color.blue);
        g.drawString("Quality --", 0, xaxis + 20);
        for(int i = 0; i < contigSize; i++){
          if(i % mScale == 0){
            int quality = mA.GetQuality(i);
            // Quality 60 with scale 4 gives p=15, drawn at y=35. Below 20 is red, 20 to 39 orange,
            // and 40 or more blue.
            int p = quality/qualityScale;
            if(quality < 20){
              g.setColor(Color.red);
              g.fillRect(i/mScale, xaxis-p, 1, 2);
              g.setColor(Color.blue);
            }else if(quality < 40){
              g.setColor(Color.orange);
              g.fillRect(i/mScale,xaxis-p,1,2);
              g.setColor(Color.blue);
            }else{
              g.fillRect(i/mScale,xaxis-p,1,2);
            }
          }
        }
        g.setColor(Color.green);
        g.drawString("HQ Descrepency --", 0, xaxis + 40);
        for(int i = 0; i < contigSize; i++){
          if(i % mScale == 0){
            // Discrepancy is multiplied by 4, so 5 is drawn 20 pixels above the axis. With xaxis
            // 50, a value of 13 gives y=-2.
            int p = (mA.GetHQDescrepency(i) * qualityScale);
            g.fillRect(i/mScale, xaxis-p, 1, 2);
          }
        }
      }
    };
    drawingArea.setBackground(Color.white);
    JScrollPane scrollPane = new JScrollPane(drawingArea);
    scrollPane.setPreferredSize(new Dimension(300,100));
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
    drawingArea.revalidate();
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
    size.width = contigSize / mScale;
    size.height = xaxis;
    setPreferredSize(size);
    drawingArea.revalidate();
    drawingArea.repaint();
  }
  public Dimension getMinimumSize() {
    return(new Dimension(300,100));
  }
}
