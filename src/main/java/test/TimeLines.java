/*
 * Turns a summary map into one AuditTrace tagged RT_SUMMARY, with one parameter per entry, and
 * ends that trace.
 */
package test;

import com.obvoria.databank.client.util.AuditTrace;

import java.util.Iterator;
import java.util.Map;

public class TimeLines {
	
	private Map<String, Object> summaryMap = null;
	
	public TimeLines(Map<String, Object> summaryMap) {
		
		this.summaryMap = summaryMap;
	}

	public void printSummary(){
		
		AuditTrace trace = new AuditTrace();
		
		if(this.summaryMap != null){

			Iterator<Map.Entry<String, Object>> iterator = this.summaryMap.entrySet().iterator();
			
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				trace.setParameter(entry.getKey(),entry.getValue());
				// Each entry is removed after it is copied, so the caller's map is empty once
				// printSummary returns.
				iterator.remove();
			}
		}
		trace.setParameter("REQ_TYPE", "RT_SUMMARY");
		
		trace.end();
		
	}
}
