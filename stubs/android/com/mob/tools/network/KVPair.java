// Stand-in for MobTools (MobTech) written for this project: a name/value pair (form field or header).
package com.mob.tools.network;

public class KVPair<T> {
    public final String name;
    public final T value;

    public KVPair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
