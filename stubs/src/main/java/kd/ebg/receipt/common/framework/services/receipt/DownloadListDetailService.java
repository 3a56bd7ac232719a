// Stand-in for the receipt host's download list store, kept in memory by task id.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {

    private final Map<Long, List<DownloadListDetail>> listsByTask = new ConcurrentHashMap<>();

    public void save(Long taskId, List<DownloadListDetail> details) {
        listsByTask.put(taskId, details);
    }

    public List<DownloadListDetail> selectByRefId(Long taskId) {
        return listsByTask.getOrDefault(taskId, new ArrayList<>());
    }
}
