/*
 * Holds report checks whose outcome depends on whether external reporting is set up, reached
 * through a lazily created shared instance.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

public class ReportCheckerUtil {

   private static ReportCheckerUtil instance;
   private final ActionProviderUtil actionProviderUtil;

   /**
    * The instance is built on the first call with ActionProviderUtil.getInstance() and reused
    * after that.
    */
   public static ReportCheckerUtil getInstance() {
      if (instance == null) {
         instance = new ReportCheckerUtil(ActionProviderUtil.getInstance());
      }
      return instance;
   }

   @VisibleForTesting
   ReportCheckerUtil(ActionProviderUtil actionProviderUtil) {
      this.actionProviderUtil = actionProviderUtil;
   }
   
   /**
    * Returns true at once when external reporting is set up. Otherwise it returns true only if no
    * existing report, across all studies of all given procedures, is external without an ASCII
    * section. Example: a single external report with an ASCII section gives true; adding an
    * external report without one gives false. An empty collection, or studies with no report, give
    * true.
    */
   boolean checkExternalReport(Collection<RequestedProcedure> rps) {
      if (actionProviderUtil.isExternalReportingSetup()) {
         return true;
      }
      return rps.stream().map(RequestedProcedure::getReportStudies).flatMap(Collection::stream)
            .map(ReportStudy::getReport)
            .filter(Objects::nonNull)
            .noneMatch(report -> report.isExternal()
                  && !report.containsASCIISection());
   }
   
   /**
    * Rejects a null or external procedure. Without an external reporting setup, any other
    * procedure passes. With one, the procedure passes only when it has no report studies, or when
    * the report of its first study exists and is external.
    */
   boolean checkOnPowerScribeReport (RequestedProcedure requestedProcedure) {
      if (requestedProcedure == null) {
         return false;
      }
      if (requestedProcedure.isExternal()) {
         return false;
      }
      if (!actionProviderUtil.isExternalReportingSetup()) {
         return true;
      }
      if (!isEmptyOrFirstReportResultHas(requestedProcedure.getReportStudies(), ReportResult::isExternal)) {
         return false;
      }
      return true;
   }

   /**
    * Only the first study in iteration order is examined, and a null report there counts as a
    * failure.
    */
   private boolean isEmptyOrFirstReportResultHas(Collection<ReportStudy> reportStudies, Predicate<ReportResult> predicate) {
      if (reportStudies.isEmpty()) {
         return true;
      }
      ReportStudy firstReportStudy = reportStudies.iterator().next();
      ReportResult firstReport = firstReportStudy.getReport();
      return firstReport != null && predicate.test(firstReport);
   }

}
