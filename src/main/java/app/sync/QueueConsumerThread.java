/*
 * Loops, blocking on one DataSession queue chosen by kind, and hands each taken item to the
 * owner's handler, one at a time on this thread. The owner must be the type that kind expects;
 * otherwise the cast fails, the outer catch logs it and the thread ends.
 */
package app.sync;

import app.config.DataSession;
import app.fix.FixMessage;
import app.view.helpers.WebResponseHandler;

import app.store.ConfigStore;

import app.net.WebResult;

import app.api.ApiRequest;

/**
 * Background thread that blocks on one of the DataSession message queues and dispatches
 * received messages to owner-specific handler methods.
 */
public final class QueueConsumerThread extends Thread
{
	public final Object owner;
	/**
	 * 0 reads fix messages for a ResponseMapper, 1 reads requests for an OtpUiTask, 2 reads
	 * configs for a ResponseMapper, and any other value reads web results for a
	 * WebResponseHandler.
	 */
	public final int kind;

	public QueueConsumerThread(Object owner, String name, int kind)
	{
		super(name);

		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		try
		{
			while (!Thread.currentThread().isInterrupted())
			{
				switch (kind)
				{
				case 0:
				{
					DataSession session = ((ResponseMapper) owner).session;
					FixMessage message;
					// Handlers must accept null. An interrupted take passes null on and the loop
					// then ends.
					try
					{
						message = (FixMessage) session.fixQueue.take();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						Thread.currentThread().interrupt();
						message = null;
					}
					((ResponseMapper) owner).dispatchMessage(message);
					break;
				}
				case 1:
				{
					ApiRequest request;
					// Read on every pass, so the flag picks the queue anew before each take.
					if (((OtpUiTask) owner).priority)
					{
						DataSession session = ((OtpUiTask) owner).session;
						try
						{
							request = (ApiRequest) session.priorityRequestQueue.take();
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
							Thread.currentThread().interrupt();
							request = null;
						}
					}
					else
					{
						DataSession session = ((OtpUiTask) owner).session;
						try
						{
							request = (ApiRequest) session.requestQueue.take();
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
							Thread.currentThread().interrupt();
							request = null;
						}
					}
					((OtpUiTask) owner).handleRequest(request);
					break;
				}
				case 2:
				{
					DataSession session = ((ResponseMapper) owner).session;
					ConfigStore config;
					try
					{
						config = (ConfigStore) session.configQueue.take();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						Thread.currentThread().interrupt();
						config = null;
					}
					((ResponseMapper) owner).onResponse(config);
					break;
				}
				default:
				{
					// Takes from the singleton session, not from the owner.
					DataSession session = DataSession.getInstance();
					WebResult message;
					try
					{
						message = (WebResult) session.webQueue.take();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						Thread.currentThread().interrupt();
						message = null;
					}
					((WebResponseHandler) owner).onWebResult(message);
					break;
				}
				}
			}
		}
		catch (Exception e)
		{
			// Because the loop sits inside this try, any exception thrown by a handler also ends
			// the thread once logged.
			e.printStackTrace();
		}
	}
}
