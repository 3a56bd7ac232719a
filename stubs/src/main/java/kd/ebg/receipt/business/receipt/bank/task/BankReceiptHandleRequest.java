// Stand-in for the receipt host's task, as handed to each handler.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {

    private final Long taskId;
    private final Integer taskStatus;
    private final String bankVersionId;
    private final String bankLoginId;
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptHandleRequest(Long taskId, Integer taskStatus, String bankVersionId, String bankLoginId, String accNo, LocalDate transDate) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.bankVersionId = bankVersionId;
        this.bankLoginId = bankLoginId;
        this.accNo = accNo;
        this.transDate = transDate;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }
}
