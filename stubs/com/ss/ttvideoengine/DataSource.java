// Stands in for the video engine's data source: hands the engine the play URL to fetch.
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map<String, String> uriList, int version);
}
