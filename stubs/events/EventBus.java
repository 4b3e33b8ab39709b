// Stand-in for the event subscriber of the Firebase components runtime (events.EventBus here):
// subscribe(type, executor, handler) has the handler run on the executor for each event of that type.
package events;

import java.util.concurrent.Executor;

public interface EventBus {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

    interface EventHandler<T> {
        void handle(Event<T> event);
    }

    class Event<T> {
        private final T payload;

        public Event(T payload) {
            this.payload = payload;
        }

        public T getPayload() {
            return payload;
        }
    }
}
