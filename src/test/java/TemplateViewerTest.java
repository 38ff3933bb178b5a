import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.ListModel;

import org.junit.Test;

/**
 * The main window on the sample; needs a display (xvfb-run).
 */
public class TemplateViewerTest {
  static void paint(JComponent plot) {
    plot.setSize(2000, 200);
    plot.paint(new BufferedImage(2000, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  @Test
  public void listsTheContigsAndPaintsTheSelectedOne() {
    TemplateViewer viewer = new TemplateViewer(AceTest.SAMPLE, "src/test/resources/sample.qual");
    ListModel contigs = viewer.mContigList.mContigList.getModel();
    assertEquals(2, contigs.getSize());
    assertEquals("Contig1", contigs.getElementAt(0));
    assertEquals("Contig2", contigs.getElementAt(1));
    viewer.mContigList.mContigList.setSelectedIndex(0);
    paint(viewer.mTemplatePlot.mDrawingArea);
    paint(viewer.mTemplateSpan.mDrawingArea);
    paint(viewer.mBadTemplatePlot.mDrawingArea);
    paint(viewer.mWGSCoverPlot.drawingArea);
    paint(viewer.mQualityPlot.drawingArea);
    viewer.dispose();
  }
}
