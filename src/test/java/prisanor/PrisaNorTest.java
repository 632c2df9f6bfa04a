/*
 * Tests PrisaNor's bulk indexing: with no nodes up createBulk must return null, then against two
 * local nodes it must return "OK" and leave three documents in logjson, each keyed by its idApi.
 */
package prisanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.junit.Test;

public class PrisaNorTest {

    @Test
    public void createBulkIndexesClicksJsonByIdApi() throws Exception {
        PrisaNor prisaNor = new PrisaNor(new ObjectMapper());
        // This runs before the nodes start, so it covers the failure path.
        assertNull(prisaNor.createBulk());

        ElasticsearchClusterRunner runner = LocalNodes.start("target/es-test");
        try {
            assertEquals("OK", prisaNor.createBulk());
            // Refreshing makes the new documents searchable, so the count is not read too early.
            runner.refresh();
            assertEquals(3, runner.client().prepareSearch("logjson").get().getHits().getTotalHits().value);
            for (long idApi = 101; idApi <= 103; idApi++) {
                // Ids are looked up as the idApi's string form, for example "102".
                Object stored = runner.client().prepareGet("logjson", "_doc", String.valueOf(idApi)).get().getSource().get("idApi");
                assertEquals(idApi, ((Number) stored).longValue());
            }
            // Every call closes its client, so no client thread keeps the program alive.
            assertTrue(Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getName().startsWith("I/O dispatcher")));
        } finally {
            runner.close();
            // Cleaning after closing removes target/es-test, so the next run starts empty.
            runner.clean();
        }
    }
}
