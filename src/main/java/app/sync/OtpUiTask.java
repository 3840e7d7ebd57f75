package app.sync;

import app.api.ApiRequest;
import app.config.DataSession;
import app.lang.Language;
import app.model.BaseModel;
import app.resources.AppBaseDelegate;

/**
 * Applies the replies of the futures and stock-options channel on its own thread: the priority
 * task drains the replies to requests, the other one the server pushes. Each becomes a BaseModel
 * (id = the caller's request id, kind = the action) for the screens.
 */
public final class OtpUiTask {
    public final boolean priority;
    public final DataSession session;
    public final QueueConsumerThread worker;

    public OtpUiTask(boolean priority) {
        this.priority = priority;
        this.session = DataSession.getInstance();
        this.worker = new QueueConsumerThread(this, priority ? "G2FFReplyThread" : "G2FFPushThread", 1);
        this.worker.start();
    }

    public final void handleRequest(ApiRequest reply) {
        if (reply == null) {
            return;
        }
        BaseModel model = new BaseModel(reply.callerRequestId, reply.action, reply.isSuccess());
        model.code = reply.session;
        model.title = reply.messages.get(Language.English);
        model.subtitle = String.valueOf(reply.resultCode);
        model.note = reply.data != null ? reply.data.toString() : null;
        AppBaseDelegate app = (AppBaseDelegate) AppBaseDelegate.appContext;
        if (app != null && app.netService != null) {
            app.netService.dispatch(model);
        }
    }
}
