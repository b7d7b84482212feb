package app.requests;

import net.rentarex.BaseRequest;

/**
 * One ECP request: GET /query/..., POST /keypress/&lt;key&gt; or /launch/&lt;app id&gt;, or DISCOVERY (SSDP) to a
 * search target.
 */
public class EcpRequest extends BaseRequest {
    private final String method;
    private final String path;

    public EcpRequest(String baseUrl, String method, String path) {
        super(baseUrl);
        this.method = method;
        this.path = path;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return path;
    }
}
