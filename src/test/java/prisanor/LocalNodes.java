package prisanor;

import static org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner.newConfigs;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;

/**
 * Starts two real Elasticsearch 7.10.2 nodes in this JVM, with HTTP at localhost:9200 and 9201
 * and their data under target/. As a main it keeps them up until it is stopped.
 */
public class LocalNodes {

    public static ElasticsearchClusterRunner start(String basePath){
        ElasticsearchClusterRunner runner = new ElasticsearchClusterRunner();
        runner.build(newConfigs().numOfNode(2).baseHttpPort(9199).basePath(basePath));
        runner.ensureYellow();
        return runner;
    }

    public static void main(String[] args) throws Exception {
        start("target/es-nodes");
        Thread.currentThread().join();
    }
}
