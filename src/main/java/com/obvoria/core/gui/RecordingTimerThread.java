/*
 * Counts elapsed time once per second while isRunning is true, queuing each tick onto the Swing
 * event thread to update zero-padded hour, minute and second labels.
 */
package com.obvoria.core.gui;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

// Timer Thread implementation
class RecordingTimerThread extends Thread {

	protected volatile boolean isRunning;
	protected JLabel hhlbl;
	protected JLabel mmlbl;
	protected JLabel sslbl;

	int s = 0;

	public RecordingTimerThread(JLabel hhlbl, JLabel mmlbl, JLabel sslbl) {
		this.hhlbl = hhlbl;
		this.sslbl = sslbl;
		this.mmlbl = mmlbl;
		this.isRunning = true;
	}

	public void setRunning(boolean b) {
		this.isRunning = b;
	}

	@Override
    public void run() {

		while (isRunning) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
                public void run() {
					// At 60 the seconds reset and the minute label, parsed from its text, goes up
					// by one, e.g. "08" to "09" or "09" to "10"; a minute of 60 shows "00" and
					// bumps the hour the same way.
					if (s >= 60) {
						s = 0;
						sslbl.setText("00");
						int min = Integer.parseInt(mmlbl.getText());
						if (min < 9) {
							min++;
							mmlbl.setText("0" + min + "");
						} else {
							min++;
							mmlbl.setText(min + "");
						}
						if (min >= 60) {
							mmlbl.setText("00");
							int h = Integer.parseInt(hhlbl.getText());
							if (h < 9) {
								h++;
								hhlbl.setText("0" + h + "");
							} else {
								h++;
								hhlbl.setText(h + "");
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
