package app.base;

public interface SelectionListener {
        /**
         * Both callbacks get an item position.
         */
        void onRemove(int pos);

        void onMove(int pos);
        }
