import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

public class KeyPanel extends JPanel {
  Vector mColors;
  Vector mLabels;
  int mFontHeight;

  /**
   * colors and labels are parallel; paint needs colors to have at least as many entries as labels.
   * The row height is measured once, with the font current at construction.
   */
  KeyPanel(Vector colors, Vector labels){
    mColors = colors;
    mLabels = labels;

    FontMetrics fontMetrics = getFontMetrics(getFont());
    mFontHeight = fontMetrics.getHeight();
  }

  protected void paintComponent(Graphics g){
    super.paintComponent(g);
    int y = 5;
    for(int i = 0; i < mLabels.size(); i++){
      Color color = (Color)mColors.get(i);
      String label = (String)mLabels.get(i);
      g.setColor(color);
      g.drawString(label, mFontHeight + 5, y);

      y += mFontHeight;
    }
  }

}
