package com.evdelix.example;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the example game joins the SDK and, with the switch on own accounts, gets init success. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Game game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void ownAccountsInitSucceeds() {
        game = Game.start(true);
        boolean success = false;
        for (String line : game.received()) success |= line.startsWith("init onSuccess");
        assertTrue(game.received().toString(), success);
    }
}
