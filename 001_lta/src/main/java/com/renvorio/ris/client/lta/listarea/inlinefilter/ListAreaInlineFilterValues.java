/*
 * Keeps the last inline filter values per query identifier in memory, so a query's filter settings
 * can be put back after its controller is rebuilt or reused. save copies every value that is set
 * out of the controller's model into the map for that query. restore writes those values back into
 * a controller's model and marks the model filtered when it is not empty. Each query has its own
 * map, created on first use by either call.
 */
package com.renvorio.ris.client.lta.listarea.inlinefilter;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.inlinefilter.controller.InlineFilterController;
import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterValue;

import java.util.HashMap;
import java.util.Map;

public class ListAreaInlineFilterValues {
    
    private final Map<String, Map<Object, Object>> values = new HashMap<>();

    /**
     * Returns the query's map, creating and storing an empty one on first access, so restore on a
     * never-saved query finds an empty map.
     */
    private Map<Object, Object> getValueMapFor(String queryIdentifier) {
        Assert.hasText(queryIdentifier, "queryIdentifier cannot be empty");
        if (!values.containsKey(queryIdentifier)) {
            values.put(queryIdentifier, new HashMap<>());
        }
        return values.get(queryIdentifier);
    }
    
    /**
     * Save the values from the given controller for the given query.
     */
    public void save(String queryIdentifier, InlineFilterController controller) {
        Assert.hasText(queryIdentifier, "queryIdentifier cannot be empty");
        Assert.notNull(controller, "controller cannot be null");
        Map<Object,Object> map = getValueMapFor(queryIdentifier);
        // Clearing first means a key whose value was removed since the last save does not come
        // back on restore.
        map.clear();
        for (Map.Entry<Object, InlineFilterValue<?>> entry : controller.getModel().getValues().entrySet()) {
            if (entry.getValue().hasValue()) {
                // only save values
                map.put(entry.getKey(), entry.getValue().getValue());
            }
        }
    }
    
    /**
     * Restore the values for a given query and apply them on the given controller.
     */
    public void restore(String queryIdentifier, InlineFilterController controller) {
        Assert.hasText(queryIdentifier, "queryIdentifier cannot be empty");
        Assert.notNull(controller, "controller cannot be null");
        Map<Object, Object> map = getValueMapFor(queryIdentifier);
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            InlineFilterValue value = controller.getModel().getValue(entry.getKey());
            value.setValue(entry.getValue());
        }
        // After restoring, the filtered flag follows whether the model holds any value; restoring
        // an empty map still resets the flag from the model's current state.
        controller.getModel().setFiltered(!controller.getModel().isEmpty());
    }
}
