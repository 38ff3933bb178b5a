/*
 * Drives the main window on the sample and on a generated assembly, so a display is needed. It
 * reaches into each panel's drawing area, paints it into an off-screen image and inspects pixels.
 * The checks confirm that the contig list, selection and plots agree, that bad pairs stack inside
 * the plot, and that the key spaces its labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListModel;

import org.junit.Test;

/**
 * The main window on the sample; needs a display (xvfb-run).
 */
public class TemplateViewerTest {
  /**
   * Sizing the component to the image's 2000 by 200 pixels first gives it the same bounds it would
   * have on screen.
   */
  static BufferedImage paint(JComponent plot) {
    plot.setSize(2000, 200);
    BufferedImage image = new BufferedImage(2000, 200, BufferedImage.TYPE_INT_RGB);
    plot.paint(image.getGraphics());
    return image;
  }

  @Test
  public void listsTheContigsAndPaintsTheSelectedOne() {
    TemplateViewer viewer = new TemplateViewer(AceTest.SAMPLE, "src/test/resources/sample.qual");
    ListModel contigs = viewer.mContigList.mContigList.getModel();
    assertEquals(2, contigs.getSize());
    assertEquals("Contig1", contigs.getElementAt(0));
    assertEquals("Contig2", contigs.getElementAt(1));
    // the preselected last contig reaches the plots
    assertEquals(1, viewer.mContigList.mContigList.getSelectedIndex());
    // The last contig is selected at start, and its index 1 must reach the plots' cNum.
    assertEquals(1, viewer.mQualityPlot.cNum);
    assertEquals(1, viewer.mWGSCoverPlot.cNum);
    // Switching to Contig1 before painting checks that each plot draws the other contig without
    // throwing.
    viewer.mContigList.mContigList.setSelectedIndex(0);
    paint(viewer.mTemplatePlot.mDrawingArea);
    paint(viewer.mTemplateSpan.mDrawingArea);
    paint(viewer.mBadTemplatePlot.mDrawingArea);
    paint(viewer.mWGSCoverPlot.drawingArea);
    paint(viewer.mQualityPlot.drawingArea);
    viewer.dispose();
  }

  @Test
  public void drawsEveryBadPairInsideThePlot() throws IOException {
    // 13 pairs of two U reads, one pair every 400 bases
    StringBuilder text = new StringBuilder("AS 1 26\n\nCO many 5200 26 0 U\n" + "A".repeat(5200) + "\n\n");
    for (int i = 0; i < 13; i++) {
      text.append("AF p" + i + ".f U " + (400 * i + 1) + "\nAF p" + i + ".r U " + (400 * i + 201) + "\n");
    }
    for (int i = 0; i < 26; i++) {
      text.append("RD p" + i / 2 + (i % 2 == 0 ? ".f" : ".r") + " 100 0 0\n" + "A".repeat(100) + "\n\n");
    }
    File file = File.createTempFile("many", ".ace");
    file.deleteOnExit();
    Files.writeString(file.toPath(), text);
    // An empty quality path, so only the assembly is loaded.
    TemplateViewer viewer = new TemplateViewer(file.getPath(), "");
    BadPairPlotPanel plot = viewer.mBadTemplatePlot;
    BufferedImage image = paint(plot.mDrawingArea);
    assertEquals(13, plot.mA.GetNumBadTemplates());
    for (int i = 0; i < 13; i++) {
      // Pair i starts at base 400*i, expected at x = 400*i/25, and is drawn 6 pixels higher than
      // the one before: pair 12 sits 78 pixels above xaxis.
      assertEquals(Color.red.getRGB(), image.getRGB(400 * i / 25, plot.xaxis - 6 * (i + 1)));
    }
    viewer.dispose();
  }

  @Test
  public void keyDrawsTheSecondLabelOneLineBelowTheFirst() {
    Vector colors = new Vector(Arrays.asList(Color.black, Color.blue));
    Vector labels = new Vector(Arrays.asList("Template coverage of the selected contig", "Reads"));
    KeyPanel key = new KeyPanel(colors, labels);
    BufferedImage image = new BufferedImage(2000, 200, BufferedImage.TYPE_INT_RGB);
    // Painted directly without sizing, so only the key's own drawing is tested.
    key.paintComponent(image.getGraphics());
    boolean blue = false;
    // Scans from the top to 5 plus one font height, so blue, the second label's colour, must
    // appear within the first line below the first label.
    for (int y = 0; y <= 5 + key.mFontHeight; y++) {
      for (int x = 0; x < 2000; x++) {
        blue |= image.getRGB(x, y) == Color.blue.getRGB();
      }
    }
    assertTrue(blue);
  }
}
