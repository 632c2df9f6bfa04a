package prisanor;

/**
 * One entry of clicks.json.
 */
public class LogJson {

    private long idApi;

    public long getIdApi(){
        return idApi;
    }
}
