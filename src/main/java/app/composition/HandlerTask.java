package app.composition;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/** ASYNC TASK EXTENDIDO PARA ENVIO DE RESPUESTA POR HANDLER */
public abstract class HandlerTask extends AsyncTask<Object, Integer, Integer> {

    protected Handler handler = null;
    protected Context context = null;
    protected Message message = null;

    // Constructor con contexto, handler e identificador del mensaje a responder
    public HandlerTask(Context ctx, Handler handler, int what) {
        this.handler = handler;
        context = ctx;

        // One Message per task, sent only once; an AsyncTask cannot be executed twice.
        message = new Message();
        message.what = what;
    }

    @Override
    protected void onPostExecute(Integer out) {
        super.onPostExecute(out);

        // Unboxes out, so a null result throws here.
        message.arg1 = out;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

}
