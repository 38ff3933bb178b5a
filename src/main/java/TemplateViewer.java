/*
 * Main window. It reads an ace file into one Ace object while showing a progress bar, optionally
 * adds read quality, then stacks five plot panels beside a contig list. Every plot is registered
 * as a listener on that list, so a contig choice reaches each of them as a selection index into
 * the same Ace data. Loading runs inside the constructor, and the progress panel it adds is
 * cleared before the plots are laid out.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class TemplateViewer extends JFrame {
  BadPairPlotPanel mBadTemplatePlot;
  TemplatePlotPanel mTemplatePlot;
  TemplateSpanPanel mTemplateSpan;
  ContigListPane mContigList;
  
  ContigQualityPanel mQualityPlot;
  WGSCoverPanel mWGSCoverPlot;
  /**
   * Created in LoadWithProgress and updated after each batch of reads.
   */
  static JProgressBar progressBar;
  static {
      // Runs once when the class is loaded, so the AceSketch library is loaded through
      // NativeLoader before main or the constructor can create an Ace.
      new NativeLoader().LoadLibrary("AceSketch");
  }

  /**
   * Constructor using Ace file as input
   */
  public TemplateViewer(String filename, String qualityFilename) {
    super("bcm-ace-plots: "+filename);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	// Closing the window ends the whole process rather than just disposing of the frame.
	System.exit(0);
      }
    });
    
    Ace ace = new Ace();
    LoadWithProgress(filename, ace);
    // main passes an empty name when only one argument is given, and that skips quality loading.
    if(!"".equals(qualityFilename)) ace.GetReadQuality(qualityFilename);

    mTemplatePlot = new TemplatePlotPanel(ace);
    this.addComponentListener(mTemplatePlot);

    mBadTemplatePlot = new BadPairPlotPanel(ace);
    this.addComponentListener(mBadTemplatePlot);

    mTemplateSpan = new TemplateSpanPanel(ace);
    this.addComponentListener(mTemplateSpan);

    mQualityPlot = new ContigQualityPanel(ace);

    mWGSCoverPlot = new WGSCoverPanel(ace);
    
    mContigList = new ContigListPane(ace); 
    
    
    mTemplatePlot.setVisible(true);
    mBadTemplatePlot.setVisible(true);
    mTemplateSpan.setVisible(true);
    mContigList.setVisible(true);

    //ListSelectionListeners.
    mContigList.addListSelectionListener(mTemplatePlot);
    mContigList.addListSelectionListener(mBadTemplatePlot);
    mContigList.addListSelectionListener(mTemplateSpan);
    mContigList.addListSelectionListener(mQualityPlot);
    mContigList.addListSelectionListener(mWGSCoverPlot);
    
    //Panel to put all the plots together
    this.getContentPane().removeAll();
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(mTemplatePlot);
    panel.add(mBadTemplatePlot);
    panel.add(mTemplateSpan);
    panel.add(mWGSCoverPlot);
    panel.add(mQualityPlot);
    panel.revalidate();
    this.getContentPane().add(panel,BorderLayout.CENTER);
    this.getContentPane().add(mContigList,BorderLayout.WEST);
    setVisible(true);
    buildMenu();
    // Sizes the frame to the preferred sizes of its contents, now including the menu bar.
    this.pack();
  }

  void LoadWithProgress(String filename, Ace ace){
  int frameWidth = 400;
  int frameHeight = 100;
  
  this.setSize(frameWidth,frameHeight);
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Centres the small loading window on screen: on a 1920x1080 screen its corner lands at (760,
  // 490).
  this.setLocation(screenSize.width/2 - frameWidth/2, screenSize.height/2 - frameHeight/2);  
  
  // The total returned by Open becomes the bar's maximum, and the read counts summed in the loop
  // below are measured against it.
  int tot = ace.Open(filename);

  JPanel Outside = new JPanel(){
	public Insets getInsets(){
      return new Insets(20,20,20,20);
    }
  };
  Outside.setLayout(new BoxLayout(Outside, BoxLayout.Y_AXIS));
  getContentPane().add(Outside,BorderLayout.CENTER);
  progressBar = new JProgressBar();	
  progressBar.setMaximum(tot);	
  progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
  progressBar.setMinimum(0);
  progressBar.setValue(0);
  progressBar.setStringPainted(true);
  progressBar.setString("Reading "+filename);

  Outside.add(progressBar); 	
  
  setVisible(true);
  int status = 0;
  int read_tot = 0;
  int contig_num = 0;
  // Each ReadContigBatch call returns a count added to read_tot, and a result of zero or less ends
  // the loop. Because the body runs before the test, a file with nothing left to read still calls
  // it once.
  do {
    status = ace.ReadContigBatch(); 
    // The value from ContigNum is displayed plus one.
    contig_num = ace.ContigNum(); contig_num++;
    if (status > 0) {
      read_tot += status;
      progressBar.setString(""+contig_num+" contigs. "+read_tot+" reads.");
      progressBar.setValue(read_tot);
    }
  } while(status > 0);

  // Sets the final text and value once more after the loop, since the last pass, with a
  // non-positive status, skipped the update.
  progressBar.setString(""+contig_num+" contigs. "+read_tot+" reads.");
  progressBar.setValue(read_tot);
  ace.Close();
}


private void buildMenu() {
  JMenuBar mainMenuBar = new JMenuBar();
  // the FILE menu.
  JMenu fileMenu = new JMenu("File");

  JMenuItem exitItem = new JMenuItem("Exit");
  exitItem.addActionListener(new ActionListener() { 
    public void actionPerformed(ActionEvent e) { 
      System.exit(0);
    } 
  });
  fileMenu.add(exitItem);
  mainMenuBar.add(fileMenu);

  setJMenuBar(mainMenuBar);
}

  static public void main(String[] args) {
    // With one argument, no quality file is loaded; arguments after the second are ignored.
    if (args.length < 1) {
      System.err.println("Must supply an ace file name.");
    } else if (args.length == 1) {
      new TemplateViewer(args[0], "");
    } else {
      new TemplateViewer(args[0], args[1]);
    }
  }
}
