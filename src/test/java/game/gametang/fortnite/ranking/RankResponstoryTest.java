/*
 * Checks that the repository caches a ranking per mode and platform. setUp loads solo/pc once
 * while the server runs and then stops the server, so each test sees only what the cache can
 * answer. A new repository must still return the cached solo/pc list, while other filters fail
 * with the no-network error. A saved time more than a day old makes solo/pc go to the network
 * again.
 */
package game.gametang.fortnite.ranking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import apiserver.ApiServer;
import com.evvenix.corelib.GameApplication;
import com.evvenix.support.component.retrofit.exception.ApiError;
import com.evvenix.support.component.retrofit.exception.ApiException;

import game.gametang.fortnite.network.ForniteModel;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankResponstoryTest {
    private RankResponstory repo;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        repo = new RankResponstory(ForniteModel.INSTANCE);
        assertEquals("NoScope", repo.getRankList("solo", "pc").blockingFirst().getData().get(0).getName());
        ApiServer.stop();
    }

    @After
    public void tearDown() {
        ApiServer.ensureStarted();
    }

    @Test
    public void servedFromCacheForThatFilterOnly() {
        assertEquals("NoScope", new RankResponstory(ForniteModel.INSTANCE).getRankList("solo", "pc").test()
                .awaitDone(5, TimeUnit.SECONDS).assertComplete().values().get(0).getData().get(0).getName());
        assertNoNetwork("ps4", "solo");
        assertNoNetwork("pc", "duos");
    }

    @Test
    public void askedAgainAfterADay() {
        GameApplication.mApp.getSharedPreferences("rank_sp", Context.MODE_PRIVATE).edit()
                .putString("pcsolotime.RankResponstory", System.currentTimeMillis() - 86_401_000L + "").commit();
        assertNoNetwork("pc", "solo");
    }

    private void assertNoNetwork(String platform, String mode) {
        repo.getRankList(mode, platform).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> ((ApiException) e).getApiError() == ApiError.NO_NETWORK_ERROR);
    }
}
