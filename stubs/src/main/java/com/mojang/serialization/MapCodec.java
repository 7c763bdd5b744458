// Stand-in for DataFixerUpper's MapCodec: turns a value into a map of named plain values and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final Function<? super A, Map<String, Object>> encoder;
    private final Function<Map<String, Object>, ? extends A> decoder;

    public MapCodec(Function<? super A, Map<String, Object>> encoder, Function<Map<String, Object>, ? extends A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Map<String, Object> encode(A value) {
        return encoder.apply(value);
    }

    public A decode(Map<String, Object> data) {
        return decoder.apply(data);
    }
}
