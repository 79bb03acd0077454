/*
 * Shows an image in an undecorated, always-on-top dialog that grows from a sliver to full size
 * over 50 steps. Each openImage overload first closes any earlier dialog. It then starts a worker
 * thread from the event thread, and that thread loads the image and calls displayDialog once per
 * step with a short sleep between calls. displayDialog applies each step on the event thread: the
 * first step builds the frame, dialog and JPanelZooming, and every step sets the panel's scale and
 * the dialog's bounds. The dialog is kept in a static field shared by all instances, and a click
 * on it or a later open disposes it.
 */
package com.obvoria.core.test;

import com.obvoria.core.gui.ServiceApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ThumbnailViewer
{
	private static final int NB_STEPS = 50;
	/**
	 * Counts failed URL loads; it is not reset, so the count spans every URL this instance opens.
	 */
	private int retry = 0;
	/**
	 * With 50 steps the sleep per step is 300 / 50 = 6 ms, using long division.
	 */
	private static final long OPENING_TOTAL_DURATION = 300; // in ms
	
	private JFrame frame;
	/**
	 * Static, so a new open on any instance closes the dialog of another.
	 */
	private static JDialog dialog;
	private JPanelZooming panelZooming;
	
	public static void main(String args[])throws Exception
	{
		ThumbnailViewer me = new ThumbnailViewer();
		URL imageUrl = new URL("https://lh5.googleusercontent.com/xnL7iIOmR4XB5nBPD4AQplCjZTq8ipZ_ue04sb2nNTkY4dRbW5K_2_FPvAg5lepjHQ=s220");
		me.openImage(imageUrl);
	}	
	
	public static void disposeThumbDialog()
	{
		if(dialog != null)
		{
			// Disposing the owner frame also disposes the dialog it owns.
			dialog.getOwner().dispose();
			dialog = null;
		}
		
	}
	
	public void openImage(final BufferedImage image)
	{
		disposeThumbDialog();
		
		SwingUtilities.invokeLater(new Runnable()
		{
			
			@Override
			public void run() {
				
				// A separate thread is needed because the steps sleep and call invokeAndWait,
				// which would freeze or fail on the event thread.
				Thread t = new Thread()
				{
					@Override
					public void run()
					{
						displayImaggeWithProgressiveZoom(image);
					}
				};
				t.start();
			}
		});
	}

	public void openImage(final String imagePath)
	{
		disposeThumbDialog();
		
		SwingUtilities.invokeLater(new Runnable()
		{
			
			@Override
			public void run() {
				
				Thread t = new Thread()
				{
					@Override
					public void run()
					{
						displayImaggeWithProgressiveZoom(imagePath);
					}
				};
				t.start();
			}
		});
	}
	
	public void openImage(final URL url)
	{
		if(dialog != null)
		{
			dialog.getOwner().dispose();
			dialog = null;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			
			@Override
			public void run() {
				
				Thread t = new Thread()
				{
					@Override
					public void run()
					{
						displayImaggeWithProgressiveZoom(url);
					}
				};
				t.start();
			}
		});
	}
	
	
	
	protected void displayImaggeWithProgressiveZoom(BufferedImage image) {
		try
		{
			for(int i=0;i<NB_STEPS;i++)
			{
				displayDialog(i,NB_STEPS,image);
					
				Thread.sleep(OPENING_TOTAL_DURATION/NB_STEPS);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	protected void displayImaggeWithProgressiveZoom(String imagePath) {
		try
		{
			// ImageIO.read returns null when no reader fits; every step then just prints and
			// returns.
			BufferedImage image = ImageIO.read(new File(imagePath));
			for(int i=0;i<NB_STEPS;i++)
			{
				displayDialog(i,NB_STEPS,image);
				
				Thread.sleep(OPENING_TOTAL_DURATION/NB_STEPS);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void displayImaggeWithProgressiveZoom(URL url) {
		try
		{
			BufferedImage image = ImageIO.read(url);
			for(int i=0;i<NB_STEPS;i++)
			{
				displayDialog(i,NB_STEPS,image);
				
				Thread.sleep(OPENING_TOTAL_DURATION/NB_STEPS);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Up to four retries follow the first failure; a failure part-way through the
			// animation restarts it from step 0.
			retry ++;
			if(retry < 5)
			{
				displayImaggeWithProgressiveZoom(url);
			}
		}
	}
	
	
	
	
	private void displayDialog(final int i, final int nbSteps, final BufferedImage image) 
	{
		try {
			// Blocks the worker until this step is applied, so the next 6 ms sleep starts after
			// the dialog has been resized.
			SwingUtilities.invokeAndWait(new Runnable() {
				
				@Override
				public void run() 
				{
					if(image == null)
					{
						System.out.println("IMAGE is null.");
						return;
					}
					
					// True on the first step, and again if a click closed the dialog
					// mid-animation, in which case a new one is built for the remaining steps.
					if(dialog == null)
					{
						frame = new JFrame("ObvoRia");
						frame.setLocationByPlatform(true);
						dialog = new JDialog(frame);
						dialog.setUndecorated(true);
						dialog.setModal(false);

						dialog.setAlwaysOnTop(true);

						panelZooming = new JPanelZooming(image);
						dialog.setContentPane(panelZooming);
						// Starts at zero size; the bounds set below grow it.
						dialog.setSize(0, 0);
						dialog.setVisible(true);
						dialog.getRootPane().setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
						dialog.addMouseListener(new MouseAdapter() {
							
							@Override
							public void mouseClicked(MouseEvent event)
							{
								dialog.getOwner().dispose();
								dialog = null;
							}
						});
					}
					
					// For a 220-px-wide image, step i=0 gives 1*220/50 = 4 px and step i=49 gives
					// 220 px.
					int w = (i+1)*image.getWidth()/nbSteps;
					int h = (i+1)*image.getHeight()/nbSteps;

					if(panelZooming == null)
					{
						return;
					}
					
					// Runs from 1/50 = 0.02 up to 1.0 on the last step, matching the dialog size.
					panelZooming.setScale((i+1)/(double)nbSteps);
					// Places the dialog 250 px right and 200 px down from the running app's frame;
					// the extra 2 px leave room for the 1-px border on each side.
					dialog.setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 250,ServiceApp.getRuningServiceApp().getFrame().getY() + 200,w+2,h+2);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Paints its image scaled by the current factor from the top-left corner.
	 */
	public static class JPanelZooming extends JPanel
	{
		private BufferedImage image;
		private double scale = 1.0;
		
		public JPanelZooming(BufferedImage image)
		{
			this.image = image;
		}
		
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			Graphics2D g2 = (Graphics2D) g;
			AffineTransform at = g2.getTransform();
			// Keeps the unscaled transform so it can be put back after drawing and later painting
			// is not scaled.
			AffineTransform oldTransform = (AffineTransform) at.clone();
			at.scale(scale, scale);
			g2.setTransform(at);
			g2.drawImage(image, 0, 0,image.getWidth(),image.getHeight(),null);
			g2.setTransform(oldTransform);
		}
		
		public void setScale(double scale)
		{
			this.scale = scale;
		}
	}
	
	
}
