package prisanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.junit.Test;

public class PrisaNorTest {

    @Test
    public void createBulkIndexesClicksJsonByIdApi() throws Exception {
        PrisaNor prisaNor = new PrisaNor(new ObjectMapper());
        assertNull(prisaNor.createBulk());

        ElasticsearchClusterRunner runner = LocalNodes.start("target/es-test");
        try {
            assertEquals("OK", prisaNor.createBulk());
            runner.refresh();
            assertEquals(3, runner.client().prepareSearch("logjson").get().getHits().getTotalHits().value);
            for (long idApi = 101; idApi <= 103; idApi++) {
                Object stored = runner.client().prepareGet("logjson", "_doc", String.valueOf(idApi)).get().getSource().get("idApi");
                assertEquals(idApi, ((Number) stored).longValue());
            }
        } finally {
            runner.close();
            runner.clean();
        }
    }
}
