/*
 * Stands in for the browser or applet viewer that hosts Midnight13Applet, which no longer exists on
 * JDK 17. It does the host's part and no more: it creates the applet, serves it as its stub and
 * context, shows it at 640x480 and calls init() and start(). Its document base is the class-path
 * folder that holds Midnight_13/, so the applet reads the same files as Midnight13Application.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer extends Frame implements AppletStub, AppletContext {
	Midnight13Applet Applet1=new Midnight13Applet();
	URL DocumentBase;

	public static void main(String[] args) throws Exception {
		new AppletViewer();
	}

	public AppletViewer() throws Exception {
		super("Midnight13Applet");
		DocumentBase=new URL(AppletViewer.class.getResource("/Midnight_13/"),"..");
		Applet1.setStub(this);
		Applet1.setPreferredSize(new Dimension(640,480));
		add(Applet1);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				Applet1.stop();
				Applet1.destroy();
				System.exit(0);
			}
		});
		pack();
		setVisible(true);
		Applet1.init();
		Applet1.start();
		Applet1.requestFocus();
	}

	public boolean isActive() {return true;}
	public URL getDocumentBase() {return DocumentBase;}
	public URL getCodeBase() {return DocumentBase;}
	public String getParameter(String name) {return null;}
	public AppletContext getAppletContext() {return this;}
	public void appletResize(int width,int height) {}

	public AudioClip getAudioClip(URL url) {return Applet.newAudioClip(url);}
	public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}
	public Applet getApplet(String name) {return null;}
	public Enumeration<Applet> getApplets() {return null;}
	public void showDocument(URL url) {}
	public void showDocument(URL url,String target) {}
	public void showStatus(String status) {}
	public void setStream(String key,InputStream stream) {}
	public InputStream getStream(String key) {return null;}
	public Iterator<String> getStreamKeys() {return null;}
}
