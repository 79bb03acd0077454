/*
 * Elapsed-time clock: while running, the thread queues one tick per second on the Swing event
 * thread, which advances seconds, minutes and hours in three two-digit labels. setRunning(false)
 * stops the loop after its current sleep.
 */
package com.obvoria.core.gui;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class TimerThread extends Thread {
	/**
	 * Volatile so a setRunning call from another thread is seen by the loop.
	 */
	protected volatile boolean isRunning;

	protected JLabel hhlbl;

	protected JLabel mmlbl;

	protected JLabel sslbl;

	int s = 0;

	public TimerThread(JLabel hhlbl, JLabel mmlbl, JLabel sslbl) {
		this.hhlbl = hhlbl;
		this.sslbl = sslbl;
		this.mmlbl = mmlbl;
		isRunning = true;
	}

	public void setRunning(boolean b) {
		isRunning = b;
	}

	public void run() {
		while (isRunning) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Reaching 60 resets seconds and bumps the minutes read back from the label,
					// so that label must hold integer text; 08 becomes 09 and 09 becomes 10.
					if (s > 59) {
						s = 0;
						sslbl.setText("00");
						int min = Integer.parseInt(mmlbl.getText());

						if (min < 9) {
							mmlbl.setText("0" + ++min + "");

						} else {
							mmlbl.setText(++min + "");
						}

						// At 60 minutes the label reads 00 and hours go up; hours never wrap.
						if (min > 59) {
							mmlbl.setText("00");
							int h = Integer.parseInt(hhlbl.getText());
							if (h < 9) {
								hhlbl.setText("0" + ++h + "");

							} else {
								hhlbl.setText(++h + "");
							}

						}

					}
					if (s < 10) {
						sslbl.setText("0" + s + "");
					} else {
						sslbl.setText(s + "");
					}
					s++;

				}
			});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
		}
	}
}
