// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk.AppData), not served by any registry here.
// The install parameters a share link carried; the stand-in never has any.
package cn.net.shoot.sharetracesdk;

public class AppData {
    private final String paramsData;
    private final String resumePage;

    public AppData(String paramsData, String resumePage) {
        this.paramsData = paramsData;
        this.resumePage = resumePage;
    }

    public String getParamsData() {
        return paramsData;
    }

    public String getResumePage() {
        return resumePage;
    }
}
