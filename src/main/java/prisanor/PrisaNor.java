/*
 * Loads click records from a JSON file, indexes each one into Elasticsearch in a single bulk
 * request and returns the bulk response status as text. Gson parses the file into LogJson objects
 * and serialises each one back as the document source.
 */
package prisanor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.common.xcontent.XContentType;
import org.springframework.beans.factory.annotation.Autowired;

public class PrisaNor {

    private ObjectMapper objectMapper;

    @Autowired
    public PrisaNor(ObjectMapper objectMapper){
        this.objectMapper = objectMapper;
    }

    public String createBulk(){
        BulkResponse bulkresp = null;
        // Try-with-resources closes the client on every exit path, and requests may go to either
        // of the two local nodes.
        try (RestHighLevelClient client = new RestHighLevelClient(
                RestClient.builder(
                        new HttpHost("localhost", 9200, "http"),
                        new HttpHost("localhost", 9201, "http")))) {
            List<LogJson> listJsons = new ArrayList<LogJson>();
            Gson gson = new Gson();

            // The path is relative to the process working directory; a read or parse failure is
            // only printed and leaves the empty list in place.
            try (Reader reader = Files.newBufferedReader(Paths.get("clicks.json"))) {
                listJsons = gson.fromJson(reader, new TypeToken<List<LogJson>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            BulkRequest request = new BulkRequest();
            for(int index = 0; index < listJsons.size(); index++){
                Map<String, Object> documentMapper = objectMapper.convertValue(listJsons.get(index), Map.class);
                // String.valueOf turns the id into the document id, so records sharing an idApi
                // address the same document in the "logjson" index.
                String idApi = String.valueOf(listJsons.get(index).getIdApi());
                request.add(new IndexRequest("logjson")
                        .id(idApi)
                        .source(gson.toJson(listJsons.get(index)), XContentType.JSON));
            }
            bulkresp = client.bulk(request, RequestOptions.DEFAULT);
            return bulkresp.status().toString();
        } catch (Exception ex){
            ex.printStackTrace();
            // The response is assigned only when the bulk call returns, so a failure before then
            // yields null.
            return bulkresp != null ? bulkresp.status().toString() : null;
        }
    }
}
