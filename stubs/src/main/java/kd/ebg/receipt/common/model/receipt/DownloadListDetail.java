// Stand-in for the receipt host's download list entry.
package kd.ebg.receipt.common.model.receipt;

public class DownloadListDetail {

    private int uploadFlag;
    private String fileLink;
    private String fileName;
    private String receiptJson;

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getReceiptJson() {
        return receiptJson;
    }

    public void setReceiptJson(String receiptJson) {
        this.receiptJson = receiptJson;
    }
}
