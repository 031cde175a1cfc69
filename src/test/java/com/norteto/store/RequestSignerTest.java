/*
 * Checks that RequestSigner.sign hashes only the span of the mix between its bounds.
 */
package com.norteto.store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class RequestSignerTest {

    @Test
    public void signHashesOnlyThePartBetweenTheBoundsInTheMix() {
        // Index 28 holds the start (3), index 30 on the end (12): "defghijkl" is signed.
        String mix = "abcdefghijklmnopqrstuvwxyzAB3x12";
        assertEquals("e33a017f837e613a71856911fc887eb8", RequestSigner.sign(mix));
        // Positions 0 and 20–27 change but lie outside 3–11, so the hash holds; changing 'e' at
        // index 4 alters it.
        assertEquals(RequestSigner.sign(mix), RequestSigner.sign("Z" + mix.substring(1, 20) + "ZZZZZZZZ3x12"));
        assertNotEquals(RequestSigner.sign(mix), RequestSigner.sign(mix.replace('e', 'E')));
    }
}
