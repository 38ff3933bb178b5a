import static org.junit.Assert.assertEquals;

import javax.swing.ListModel;

import org.junit.Test;

/**
 * The main window on the sample; needs a display (xvfb-run).
 */
public class TemplateViewerTest {
  @Test
  public void listsTheContigsInFileOrder() {
    TemplateViewer viewer = new TemplateViewer(AceTest.SAMPLE, "");
    ListModel contigs = viewer.mContigList.mContigList.getModel();
    assertEquals(2, contigs.getSize());
    assertEquals("Contig1", contigs.getElementAt(0));
    assertEquals("Contig2", contigs.getElementAt(1));
    viewer.dispose();
  }
}
