package com.meetme.util.android.connectivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@Deprecated
class ListenerHandler extends Handler
{
	/**
	 * The only message type handled; other what values are ignored.
	 */
	static final int MSG_NOTIFY_LISTENER = 1;
	
	private ConnectivityMonitorImpl monitor;
	
	/**
	 * Constructor
	 * @param monitor Monitor reference
	 * @param looper Looper
	 */
	ListenerHandler(ConnectivityMonitorImpl monitor, Looper looper)
	{
		super(looper);
		
		this.monitor = monitor;
	}
	
	/**
	 * Post a listener message
	 * @param messageId Message ID
	 * @param listener Listener to notify
	 * @return True if posted
	 */
	boolean postListener(int messageId, Object listener)
	{
		// The listener rides in msg.obj and is cast to ConnectivityListener in handleMessage, so
		// only such instances may be passed.
		return sendMessage(obtainMessage(messageId, listener));
	}
	
	/*
	 * The notification for the background listeners may finish
	 * after the main listeners are complete, although the
	 * background notifications are posted first.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_NOTIFY_LISTENER:
			{
				// The monitor state is read inside notifyListener at handling time, on this
				// handler's looper thread.
				final ConnectivityListener listener = (ConnectivityListener)msg.obj;
	        	monitor.notifyListener(listener);
				break;
			}
		}
	}
}
