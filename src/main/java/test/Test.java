/*
 * Asks for a target point, shows the image from LBTMap.jpg in a window, and watches the mouse
 * position against that point. As the pointer nears the point, the top text field and dialogs
 * report "arriving soon" and then "arrived". On arrival the window closes and a Yes/No dialog
 * decides whether to exit or start another round. main busy-waits on the shared volatile fields
 * userChoice and flag, which the mouse listener sets from the Swing event thread.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Test
{
	public static int X,Y;
	/**
	 * Volatile so main's spin loop sees the listener's writes from the event thread. userChoice
	 * holds the index of the chosen restart option: 1 means Yes and keeps the outer loop running.
	 */
	public static volatile int userChoice=1,flag=0;
	public static void main(String[] args)
	{
		while(userChoice==1)
		{
			JFrame inputMessage= new JFrame();
			JFrame f = new JFrame();
			String xent=JOptionPane.showInputDialog(inputMessage,"X coordinate");
			String yent=JOptionPane.showInputDialog(inputMessage,"Y coordinate");
			inputMessage.dispose();
			// A non-numeric entry or a cancelled dialog throws NumberFormatException here,
			// and both questions are asked again.
			int X,Y;
			try {
				X=Integer.parseInt(xent);
				Y=Integer.parseInt(yent);
			} catch (NumberFormatException e) {
				continue;
			}
			try {
				f.setContentPane(new JLabel(new ImageIcon(ImageIO.read(new File("LBTMap.jpg")))));
			} catch (IOException e) {
				e.printStackTrace();
			}

			f.setLayout(new BorderLayout());
			final JTextField text = new JTextField();
			text.setSize(new Dimension(2000, 2000));
			f.setSize(2000, 1500);
			text.setFont(new Font("Serif", Font.BOLD, 24));
			f.add(text, BorderLayout.NORTH);
			f.setPreferredSize(new Dimension(1610, 946));
			f.addMouseMotionListener(new MouseMotionListener()
			{
				public void mouseDragged(MouseEvent e) {//Empty
					}

				// Belongs to this round's listener, so the "Arriving soon!" dialog pops up only on
				// the first move into the near band, while the text keeps updating.
				int count=0;

				public void mouseMoved(MouseEvent e) {
					int x = e.getX();
					int y = e.getY();
					text.setText("x:" + x + "y:" + y);
					// Compares squared pixel distances, so the band runs from about 10 to 31.6
					// pixels. Example: (X+20, Y+10) gives 400+100=500, inside the band; (X+6, Y+8)
					// gives exactly 100 and falls to the arrived branch.
					if ((e.getX() - X) * (e.getX() - X) + (e.getY() - Y) * (e.getY() - Y) <= 1000 && (e.getX() - X) * (e.getX() - X) + (e.getY() - Y) * (e.getY() - Y) > 100) {
						count++;
						text.setText("You are arriving soon  be ready");
						if(count==1) {
							JFrame closeMessage = new JFrame();
							JOptionPane.showMessageDialog(closeMessage, "Arriving soon!", "Notification", JOptionPane.WARNING_MESSAGE);
							closeMessage.dispose();
						}
					} else if ((e.getX() - X) * (e.getX() - X) + (e.getY() - Y) * (e.getY() - Y) <= 100) {
						text.setText(" arrived  ");
						f.dispose();
						JFrame exitMessage = new JFrame();
						JOptionPane.showMessageDialog(exitMessage, "Arrived", "Arrived at Destination", JOptionPane.WARNING_MESSAGE);
						Object[] option = { "No", "Yes" };
						// Returns the option's index, "No"=0 and "Yes"=1; closing the dialog gives
						// -1, which also exits.
						userChoice = JOptionPane.showOptionDialog(exitMessage, "Would you like to restart?", "Another one", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[1]);
						exitMessage.dispose();
						System.out.println(userChoice);
						if(userChoice==1)flag=1;
						else System.exit(0);
					}
				}
			});
			f.pack();
			f.setVisible(true);
			// Cleared here, not before the questions: the last round's listener may still be reading
			// userChoice and setting flag after main has left its wait loop.
			flag=0;
			userChoice=0;
			// Spins until the listener reports arrival, leaving the loop once userChoice is set to
			// 1 or flag is set.
			while(userChoice==0)
			{
				System.out.println("hhhhhhhhhhh2222222222222222222222");
				if(flag==1)
				{
					flag=0;
					System.out.println("hhhhhhhhhhh");
					break;
				}
			}
		}
	}
}
