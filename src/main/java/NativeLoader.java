/*
 * Loads a native library that is bundled as a classpath resource. The resource name is chosen from
 * the os.name property, the bytes are copied to a temporary file, and that file's path is passed
 * to System.load, which needs a filesystem path.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NativeLoader {
  public String GetOS(){
    Properties p = System.getProperties();
    return((String)p.get("os.name"));
  }

  public void LoadLibrary(String libName){
    String os = GetOS();
    String sourceFile = "";
    String tempName = "";
    String suffix = "";
    // Names are matched exactly; for a libName of x on Linux, the resource is /libx.linux.so and
    // the temp file prefix is tempx.
    if(os.equals("Mac OS X")){
      sourceFile = "/lib" + libName + ".jnilib";
      tempName = "temp" + libName;
      suffix = ".jnilib";
    }else if(os.equals("Linux")){
      sourceFile = "/lib" + libName + ".linux.so";
      tempName = "temp" + libName;
      suffix = ".linux.so";
    }else if(os.equals("SunOS")){
      sourceFile = "/lib" + libName + ".solaris.so";
      tempName = "temp" + libName;
      suffix = ".solaris.so";
    }else{
      System.out.println("Unrecognized OS: " + os);
      System.out.println("This software uses native libraries.  Libraries for " + os + " not available.");
      // Ends the whole JVM with status 1 instead of returning to the caller.
      System.exit(1);
    }

    try{
      // Copy the library bundled in the jar to a temporary file so it can be loaded
      InputStream libraryStream = NativeLoader.class.getResource(sourceFile).openStream();
      // The prefix is at least the four characters of "temp", which meets createTempFile's
      // three-character minimum; the suffix keeps the platform's extension.
      File outputFile = File.createTempFile(tempName, suffix);
      System.out.println("A temporary file has been created for the native library at:");
      System.out.println("\t" + outputFile.toString());
      System.out.println("This file will be deleted automatically on normal exit. ");
      System.out.println("If this program exits abnormally, you may want to delete this file manually.");
      System.out.println("\n");
      FileOutputStream fout =  new FileOutputStream(outputFile);
      byte b[] = new byte[8192];
      // Copies in chunks of up to 8192 bytes, writing only the r bytes each read returned, until
      // read gives -1.
      for (int r = libraryStream.read(b); r != -1; r = libraryStream.read(b)) {
        fout.write(b, 0, r);
      }
      fout.close();
      libraryStream.close();
      // The file is removed only at normal JVM exit, so it stays on disk while the library is in
      // use.
      outputFile.deleteOnExit();
      try{
        System.load(outputFile.getPath());
      }catch(UnsatisfiedLinkError e){
        System.err.println("Native code library failed to load from jar file.");
        System.err.println("Message: " + e.getMessage());
      }
    }catch(IOException ioe){
      System.out.println("Unable to get Resource.");
    }
  }
}
