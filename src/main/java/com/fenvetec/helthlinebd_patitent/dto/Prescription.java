package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

/**
 * Bundles a prescription's medicines, advice and investigations as three lists with getters only;
 * any list is null when it was never filled, so callers must check before iterating.
 */
public class Prescription {
    private List<PatMedicine> medicineList;
    private List<PatAdvice> adviceList;
    private List<PatInvestigation> reportList;

    public List<PatMedicine> getMedicineList() {
        return medicineList;
    }

    public List<PatAdvice> getAdviceList() {
        return adviceList;
    }

    public List<PatInvestigation> getReportList() {
        return reportList;
    }
}
