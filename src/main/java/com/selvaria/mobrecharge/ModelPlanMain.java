/*
 * Groups a category name with its plan entries. setPlandetails keeps the caller's list itself
 * rather than a copy, and the getter returns that same list, which may be null.
 */
package com.selvaria.mobrecharge;

import java.util.List;

public class ModelPlanMain {
    private String Category;
    private List<ModelPlanSub> Plandetails;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return Plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        Plandetails = plandetails;
    }
}
