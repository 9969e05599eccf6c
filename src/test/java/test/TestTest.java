/*
 * Runs Test.main on its own thread and answers its Swing dialogs from the test thread, walking one
 * session: two coordinate prompts open a frame, synthetic mouse moves update its text field, a
 * nearby point warns once, reaching the target hides the frame and offers another round, and a
 * non-numeric answer ends back at the X prompt. Helpers poll for dialogs by title and close them
 * by setting their option pane's value, sharing the main thread and current frame through static
 * fields.
 */
package test;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

// One flow through Test.main: its static fields carry over between rounds, so the tests run in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestTest
{
	static Thread main;
	static JFrame f;
	static JTextField text;

	@BeforeClass
	public static void start()
	{
		// Output is discarded so the program's prints do not fill the test log.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		// Main blocks inside modal dialogs, so it needs its own thread while this one answers
		// them.
		main=new Thread(()->Test.main(null));
		main.start();
	}

	static <T> T until(Supplier<T> s) throws Exception
	{
		// Polls at most 200 times, 50 ms apart, so about ten seconds before failing.
		for(int i=0;i<200;i++)
		{
			T t=s.get();
			if(t!=null) return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static JOptionPane showing(String title)
	{
		// Assumes the option pane is the first child of the dialog's content pane.
		for(Window w:Window.getWindows())
			if(w.isShowing()&&w instanceof JDialog&&title.equals(((JDialog)w).getTitle()))
				return (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
		return null;
	}

	// Main shows the coordinate questions itself: hidden before main waits in one, the JDK never ends its modal loop.
	static boolean waiting()
	{
		for(StackTraceElement e:main.getStackTrace())
			if(e.getClassName().equals("java.awt.WaitDispatchSupport")) return true;
		return false;
	}

	static JOptionPane answer(String title,Object v) throws Exception
	{
		JOptionPane p=until(()->title.equals("Input")&&!waiting()?null:showing(title));
		// The input value carries the typed answer, and setting the value is what closes the
		// dialog.
		SwingUtilities.invokeAndWait(()->{p.setInputValue(v);p.setValue(v);});
		return p;
	}

	static void round(String x,String y) throws Exception
	{
		assertEquals("X coordinate",answer("Input",x).getMessage());
		assertEquals("Y coordinate",answer("Input",y).getMessage());
		// The frame only appears after both coordinates are answered, so it is polled for.
		f=until(()->{
			for(Frame w:Frame.getFrames())
				if(w.isShowing()&&w instanceof JFrame) return (JFrame)w;
			return null;});
		text=(JTextField)f.getContentPane().getComponent(0);
	}

	// The listener opens modal dialogs, so the move is queued and the event thread then waited on.
	static void move(int x,int y) throws Exception
	{
		JFrame m=f;
		SwingUtilities.invokeLater(()->m.dispatchEvent(new MouseEvent(m,MouseEvent.MOUSE_MOVED,0,0,x,y,0,false)));
		SwingUtilities.invokeAndWait(()->{});
	}

	@org.junit.Test
	public void a_startShowsMapAndPointer() throws Exception
	{
		round("400","300");
		// The map's JLabel becomes the content only when LBTMap.jpg is read.
		assertNotNull(((JLabel)f.getContentPane()).getIcon());
		move(100,100);
		assertEquals("x:100y:100",text.getText());
	}

	@org.junit.Test
	public void b_approachWarnsOnce() throws Exception
	{
		move(420,315);
		assertEquals("Arriving soon!",answer("Notification",0).getMessage());
		assertEquals("You are arriving soon  be ready",text.getText());
		// A second move still near the target shows no new notification, since the warning fires
		// once.
		move(415,312);
		assertNull(showing("Notification"));
	}

	@org.junit.Test
	public void c_arrivalAsksToRestart() throws Exception
	{
		move(403,304);
		assertEquals(" arrived  ",text.getText());
		assertFalse(f.isShowing());
		assertEquals("Arrived",answer("Arrived at Destination",0).getMessage());
		answer("Another one","Yes");
		// After Yes, a new round starts with target (200,200), and moving straight onto it
		// arrives.
		round("200","200");
		move(200,200);
		answer("Arrived at Destination",0);
		answer("Another one","Yes");
		// The X prompt after the second Yes is left open for the next test to answer.
		assertEquals("X coordinate",until(()->showing("Input")).getMessage());
	}

	@org.junit.Test
	public void d_nonNumericAsksAgain() throws Exception
	{
		answer("Input","abc");
		answer("Input","1");
		assertEquals("X coordinate",answer("Input","5").getMessage());
	}
}
