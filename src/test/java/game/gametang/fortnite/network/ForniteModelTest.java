/*
 * Checks the model's ranking and player search calls against the local API server started in
 * setUp. The solo/pc ranking must come back in score order. A name search matches ignoring case,
 * and an unknown name fails with code 601. With the server stopped, a request must fail with the
 * no-network error.
 */
package game.gametang.fortnite.network;

import static org.junit.Assert.assertEquals;

import apiserver.ApiServer;
import com.evvenix.support.component.retrofit.exception.ApiError;
import com.evvenix.support.component.retrofit.exception.ApiException;

import game.gametang.fortnite.beans.RankBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForniteModelTest {
    private final ForniteModel model = ForniteModel.INSTANCE;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
    }

    @Test
    public void rankingOfOneFilterInScoreOrder() {
        List<String> names = new ArrayList<>();
        for (RankBean b : model.getRankList("solo", "pc").blockingFirst().getData()) names.add(b.getName());
        assertEquals("[NoScope, PixelFox, LlamaKing, StormRider]", names.toString());
    }

    @Test
    public void searchByNameOr601() {
        assertEquals("PixelFox", model.searchPlayer("pixelfox").blockingFirst().getData().getName());
        // The server answers an unknown name with code 601 in the reply body, and the model is
        // expected to raise that as an ApiException carrying the same code.
        model.searchPlayer("Nobody").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> ((ApiException) e).getErrorCode() == 601);
    }

    @Test
    public void noNetwork() {
        ApiServer.stop();
        try {
            model.getRankList("solo", "pc").test().awaitDone(5, TimeUnit.SECONDS)
                    .assertError(e -> ((ApiException) e).getApiError() == ApiError.NO_NETWORK_ERROR);
        } finally {
            // Restarts the server even if the assertion fails, so later tests that expect it
            // running are not left offline.
            ApiServer.ensureStarted();
        }
    }
}
