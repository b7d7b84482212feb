/*
 * Holds a 37-entry short table filled once in a static initializer; indices never set stay zero.
 */
package tvremote.proto;

public abstract class KeyMapTable {
    static final short[] KEY_MAP = new short[37];

    static {
        KEY_MAP[0] = 12;
        KEY_MAP[2] = 16;
        KEY_MAP[3] = 5;
        KEY_MAP[5] = 0;
        KEY_MAP[6] = 0;
        KEY_MAP[7] = 0;
        KEY_MAP[8] = 4;
        KEY_MAP[9] = 1;
        KEY_MAP[10] = 1;
    }

}
