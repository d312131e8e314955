/*
 * Tests of small adapter classes that sit between futures, callbacks and listeners. They cover
 * mappers and callables that combine future results, forwarders that turn one listener interface
 * into another, a listener that reports only failures, a UTF-8 decoder checked against the JDK's
 * strict decoder, and an iterator that wraps lazy map values. They also cover a ViewPager2
 * callback fan-out and a thread pool factory. The tests share no state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.measurement.zzig;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.tasks.Tasks;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Test;

public class AdsGlueTest {

    /**
     * Blocks on the future and returns the cause it failed with; a future that completes normally
     * makes this throw AssertionError, so callers always get a Throwable back.
     */
    private static Throwable failure(zzdzw future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
        throw new AssertionError("future did not fail");
    }

    @Test
    public void mappersAndCallables() throws Exception {
        Exception cause = new IllegalStateException("x");
        // The mapper unwraps the ExecutionException: the future it returns fails with the original
        // cause, not with the wrapper.
        assertSame(cause, failure(ExceptionCauseMapper.instance.zzf(new ExecutionException(cause))));
        // Whatever the stream holds, here one byte, the mapper's future resolves to null.
        assertNull(NullStreamMapper.instance.zzf(new java.io.ByteArrayInputStream(new byte[1])).get());

        JSONObject json = new JSONObject();
        zzatw response = new zzatw();
        // Both inputs are futures from zzdzk.zzag; call returns a pair holding the very same json
        // and response instances.
        zzcpd pair = (zzcpd) new JsonAndResponseCallable(zzdzk.zzag(json), zzdzk.zzag(response)).call();
        assertSame(json, pair.json);
        assertSame(response, pair.response);

        zzcpg result = new zzcpg();
        zzcoz all = (zzcoz) new CompositeResultCallable(zzdzk.zzag(result), zzdzk.zzag(json),
                zzdzk.zzag(response)).call();
        assertSame(result, all.result);
        assertSame(json, all.json);
        assertSame(response, all.response);
        // When an input future has failed, call throws ExecutionException whose cause is the
        // original exception, so the failure is wrapped only once.
        try {
            new CompositeResultCallable(zzdzk.immediateFailedFuture(cause), zzdzk.zzag(json),
                    zzdzk.zzag(response)).call();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }

        zzve bridge = new zzve();
        bridge.zzche = "B";
        bridge.zzchf = "{\"a\":1}";
        // Expected shape: the zzchf JSON text becomes request.signals, zzche becomes
        // response.body, base_url is an empty string and headers and flags are empty objects; the
        // string given to zzf does not show up in the output.
        assertEquals("{\"request\":{\"base_url\":\"\",\"signals\":{\"a\":1}},"
                        + "\"response\":{\"headers\":{},\"body\":\"B\"},\"flags\":{}}",
                new SignalsPayloadBuilder(new zzcnf(), bridge).zzf("ignored").get().toString());
    }

    @Test
    public void adCallbacks() throws Exception {
        List<String> calls = new ArrayList<>();
        zzcui loader = new zzcui();
        zzanx adapter = new zzanx();
        // The listener records which of its three methods fired; onAdLoaded also notes whether the
        // loader already holds the adapter at that moment.
        zzcrl<?, ?> listener = new zzcrl<>(new zzcrl.Listener() {
            public void onAdLoaded() {
                calls.add("loaded " + (loader.adapter == adapter));
            }

            public void zzd(zzvg error) {
                calls.add("error");
            }

            public void zzc(int code, String message) {
                calls.add(code + " " + message);
            }
        });
        AdLoaderCallback callback = new AdLoaderCallback(loader, listener);
        // The recorded loaded true shows zza stores the adapter on the loader before it reports
        // the load.
        callback.zza(adapter);
        callback.zzg(new zzvg());
        // A failure that carries only a message reaches the listener through zzc with code 0.
        callback.zzdl("m");
        assertEquals(List.of("loaded true", "error", "0 m"), calls);

        zzcyy owner = new zzcyy();
        zzbnt response = new zzbnt("ad");
        // On success the owner's busy flag is cleared, its result becomes the response's value,
        // and the response is marked delivered.
        new CallbackAdapter(owner).onSuccess(response);
        assertFalse(owner.busy);
        assertEquals("ad", owner.result);
        assertTrue(response.delivered);
        zzcyy idle = new zzcyy();
        // zzasi on an idle owner leaves it idle with no result.
        new CallbackAdapter(idle).zzasi();
        assertFalse(idle.busy);
        assertNull(idle.result);

        calls.clear();
        zzbeb webView = new zzbeb() {
            public void zza(String event, Map<String, ?> params) {
                calls.add(event + " " + params);
            }

            public void destroy() {
                calls.add("destroy");
            }
        };
        // Visibility goes out as the event onAdVisibilityChanged with isVisible 1 for true and 0
        // for false, not as a boolean.
        new AdVisibilityNotifier(webView).zza(new zzqx(true));
        new AdVisibilityNotifier(webView).zza(new zzqx(false));
        DestroyRunnable.create(webView).run();
        assertEquals(List.of("onAdVisibilityChanged {isVisible=1}",
                "onAdVisibilityChanged {isVisible=0}", "destroy"), calls);

        zzzc controller = new zzzc();
        // The delegate hands back the very controller passed to zzdog.
        assertSame(controller, VideoControllerDelegate.create(new zzdog(controller)).getVideoController());

        calls.clear();
        new EventDispatchTask(new zzckv(calls::add), "ev").run();
        assertEquals(List.of("ev"), calls);

        zzug.zzb value = new zzug.zzb();
        zzug.zzi.zza builder = new zzug.zzi.zza();
        new PassthroughCallbackHolder(value).zza(builder);
        assertSame(value, builder.value);

        // EnumNumberVerifier accepts 1 and rejects 99; each holder below returns one shared
        // instance on repeated calls.
        assertTrue(EnumNumberVerifier.instance.zzi(1));
        assertFalse(EnumNumberVerifier.instance.zzi(99));
        assertSame(ZzcjuHolder.INSTANCE, ZzcjuHolder.getInstance());
        assertSame(ZzcmwHolder.getInstance(), ZzcmwHolder.getInstance());
        assertSame(ZzcjwHolder.getInstance(), ZzcjwHolder.getInstance());
    }

    @Test
    public void failureNotifierReportsOnlyFailuresUntilCancelled() {
        List<Exception> seen = new ArrayList<>();
        // Runnable::run as the executor delivers on the calling thread, so seen is filled before
        // onComplete returns.
        FailureNotifier<String> notifier = new FailureNotifier<>(Runnable::run, seen::add);
        Exception error = new Exception("failed");
        notifier.onComplete(Tasks.forResult("ok"));
        // Neither the successful nor the cancelled task reaches the listener; of the three only
        // the failed one does.
        notifier.onComplete(Tasks.forCanceled());
        notifier.onComplete(Tasks.forException(error));
        assertEquals(List.of(error), seen);
        notifier.cancel();
        // After cancel the same failure is dropped, leaving one entry.
        notifier.onComplete(Tasks.forException(error));
        assertEquals(1, seen.size());
    }

    // Decodes with Utf8Codec, or returns null when it rejects the bytes.
    private static String codec(byte[] b) {
        // Two chars of room because a four-byte sequence decodes to a surrogate pair; shorter
        // sequences fill only the first char.
        char[] out = new char[2];
        try {
            switch (b.length) {
                case 2: Utf8Codec.decodeTwoByte(b[0], b[1], out, 0); return new String(out, 0, 1);
                case 3: Utf8Codec.decodeThreeByte(b[0], b[1], b[2], out, 0); return new String(out, 0, 1);
                default: Utf8Codec.decodeFourByte(b[0], b[1], b[2], b[3], out, 0); return new String(out);
            }
        } catch (zzig e) {
            return null;
        }
    }

    /**
     * Reference decoder: a CharsetDecoder from newDecoder throws on malformed input, unlike
     * String's constructor, which substitutes replacement characters, so null marks each rejected
     * sequence.
     */
    private static String jdk(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    @Test
    public void utf8CodecDecodesValidAndRejectsInvalidSequences() {
        assertEquals("é", codec(new byte[] {(byte) 0xC3, (byte) 0xA9}));
        assertEquals("€", codec(new byte[] {(byte) 0xE2, (byte) 0x82, (byte) 0xAC}));
        assertEquals("\uD83D\uDE00", codec(new byte[] {(byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x80}));
        // Rejected in turn: an overlong two-byte form, an overlong three-byte form, a UTF-16
        // surrogate code point, and a value above U+10FFFF.
        assertNull(codec(new byte[] {(byte) 0xC0, (byte) 0x80}));
        assertNull(codec(new byte[] {(byte) 0xE0, (byte) 0x80, (byte) 0x80}));
        assertNull(codec(new byte[] {(byte) 0xED, (byte) 0xA0, (byte) 0x80}));
        assertNull(codec(new byte[] {(byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80}));
        assertTrue(Utf8Codec.isOneByte((byte) 0x41));
        assertTrue(Utf8Codec.isTwoByteLead((byte) 0xC3));
        assertTrue(Utf8Codec.isThreeByteLead((byte) 0xE2));
        assertFalse(Utf8Codec.isThreeByteLead((byte) 0xF0));
        // Every lead byte of each length against the JDK's strict decoder.
        int[] trails = {0x00, 0x7F, 0x80, 0x8F, 0x90, 0x9F, 0xA0, 0xBF, 0xC0, 0xFF};
        // Leads C0 to DF build two-byte input, E0 to EF three-byte and F0 to F7 four-byte; the
        // second byte takes all 256 values, the third only the boundary values in trails, the
        // fourth is fixed at 0x80. For example E0 9F 80 is an overlong form, so both decoders must
        // give null; the message names lead, second and third byte.
        for (int b0 = 0xC0; b0 <= 0xF7; b0++) {
            for (int b1 = 0; b1 < 256; b1++) {
                for (int t : trails) {
                    byte[] in = b0 < 0xE0 ? new byte[] {(byte) b0, (byte) b1}
                            : b0 < 0xF0 ? new byte[] {(byte) b0, (byte) b1, (byte) t}
                            : new byte[] {(byte) b0, (byte) b1, (byte) t, (byte) 0x80};
                    assertEquals(Integer.toHexString(b0) + " " + b1 + " " + t, jdk(in), codec(in));
                }
            }
        }
    }

    @Test
    public void entryIteratorWrapsLazyValues() {
        Map<String, Object> map = new LinkedHashMap<>();
        zzih lazy = new zzih();
        map.put("lazy", lazy);
        map.put("plain", "v");
        // EntryIterator wraps an entry only when its value is a zzih, yet getValue on the wrapper
        // still returns that zzih itself.
        Iterator<?> it = new EntryIterator<>(map.entrySet().iterator());
        Map.Entry<?, ?> first = (Map.Entry<?, ?>) it.next();
        assertTrue(first instanceof WrappedEntry);
        assertEquals("lazy", first.getKey());
        assertSame(lazy, first.getValue());
        Object second = it.next();
        assertFalse(second instanceof WrappedEntry);
        // remove acts on the entry last returned and goes through to the backing map, so plain is
        // gone from map.
        it.remove();
        assertFalse(it.hasNext());
        assertEquals(List.of("lazy"), new ArrayList<>(map.keySet()));
    }

    @Test
    public void pageChangeDispatcherForwardsInOrder() {
        List<String> calls = new ArrayList<>();
        PageChangeDispatcher dispatcher = new PageChangeDispatcher(1);
        ViewPager2.OnPageChangeCallback a = recorder("a", calls);
        dispatcher.addCallback(a);
        dispatcher.addCallback(recorder("b", calls));
        // Adding a again registers it a second time instead of being ignored, so a receives each
        // event twice.
        dispatcher.addCallback(a);
        dispatcher.onPageSelected(2);
        dispatcher.onPageScrolled(1, 0.5f, 10);
        // removeCallback drops only the first registration of a, leaving b then a, which is the
        // order of the state entries.
        dispatcher.removeCallback(a);
        dispatcher.onPageScrollStateChanged(1);
        assertEquals(List.of("a selected 2", "b selected 2", "a selected 2", "a scrolled 1 10",
                "b scrolled 1 10", "a scrolled 1 10", "b state 1", "a state 1"), calls);

        // A callback that registers itself during dispatch changes the list being iterated, so
        // dispatch fails with IllegalStateException wrapping ConcurrentModificationException.
        dispatcher.addCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dispatcher.addCallback(this);
            }
        });
        try {
            dispatcher.onPageSelected(0);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof java.util.ConcurrentModificationException);
        }
    }

    private static ViewPager2.OnPageChangeCallback recorder(String name, List<String> calls) {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                calls.add(name + " selected " + position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                // Only position and pixels are recorded; the float offset is left out, so 0.5f
                // does not appear in the entries.
                calls.add(name + " scrolled " + position + " " + pixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                calls.add(name + " state " + state);
            }
        };
    }

    @Test
    public void fixedThreadPoolFactoryGivesTwoThreadsFromTheFactory() {
        ThreadFactory factory = Thread::new;
        // With 8 as the first argument the pool is still fixed at two core and two maximum threads
        // and uses the supplied factory.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) new FixedThreadPoolFactory().zaa(8, factory, 0);
        assertEquals(2, pool.getCorePoolSize());
        assertEquals(2, pool.getMaximumPoolSize());
        assertSame(factory, pool.getThreadFactory());
        pool.shutdown();
    }
}
