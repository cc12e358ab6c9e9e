// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (not DFU's code): a field reader of a JSON object; grouped fields feed the record's constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> reader;

    private RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    /** A field (or fields) read from the record's JSON object. */
    public static <O, F> RecordCodecBuilder<O, F> reading(Function<JsonObject, F> reader) {
        return new RecordCodecBuilder<>(reader);
    }

    public F read(JsonObject json) {
        return reader.apply(json);
    }

    private static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /** The codec whose record the builder returned by the function constructs. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return (JsonElement json) -> record.read(json.isJsonObject() ? json.getAsJsonObject() : new JsonObject());
    }

    public static final class Mu<O> implements K1 {}

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(App<Mu<O>, T1> t1) {
            return new P1<>(unbox(t1));
        }
    }

    /** One grouped field, ready to be applied to the constructor. */
    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        public <R> App<Mu<O>, R> apply(Instance<O> instance, Function<? super T1, ? extends R> constructor) {
            return new RecordCodecBuilder<O, R>(json -> constructor.apply(t1.read(json)));
        }
    }
}
