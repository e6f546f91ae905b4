/*
 * Backs an expandable list of product specifications: each top-level Specification is a group
 * titled with its name, and the entries from its getContent() are its children. Group and child
 * rows are inflated once and recycled through holder objects stored as view tags. Each row resets
 * any visibility it may change, because a recycled view keeps the previous row's state.
 * Out-of-range or empty positions give a zero count or a null lookup through
 * checkListPositionExistence and getSpecificationAt.
 */
package app.shop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.Specification;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpecificationAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Replaced by the list passed to the constructor, which is kept by reference.
     */
    List<Specification> specifications = new ArrayList<>();

    final class ChildViewHolder {
        View dividerView;
        TextView contentView;
        TextView titleView;

        ChildViewHolder() {
        }
    }

    final class GroupViewHolder {
        TextView titleView;
        View lineView;

        GroupViewHolder() {
        }
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // An invalid group position or a group with no content reports zero children instead of
        // throwing.
        if (!BaseUtils.checkListPositionExistence(this.specifications, groupPosition)) {
            return 0;
        }
        List<Specification> childSpecs = this.specifications.get(groupPosition).getContent();
        if (BaseUtils.isListEmpty(childSpecs)) {
            return 0;
        }
        return childSpecs.size();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getSpecificationAt(groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mViewHolder;
        // A new row is inflated and its holder tagged only when no view is offered for reuse.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.prd_parm_child, null);
            mViewHolder = new ChildViewHolder();
            mViewHolder.titleView = convertView.findViewById(R.id.prd_param_child_title);
            mViewHolder.contentView = convertView.findViewById(R.id.prd_param_child_content);
            mViewHolder.dividerView = convertView.findViewById(R.id.divide_area);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ChildViewHolder) convertView.getTag();
        }
        Specification childSpec = getSpecificationAt(groupPosition, childPosition);
        // Value type 0 shows name and value as plain text; any other type shows only the value,
        // parsed as HTML, with the title hidden.
        if (childSpec.getValueType() == 0) {
            mViewHolder.titleView.setVisibility(View.VISIBLE);
            mViewHolder.contentView.setVisibility(View.VISIBLE);
            mViewHolder.titleView.setText(childSpec.getName());
            mViewHolder.contentView.setText(childSpec.getValue());
        } else {
            mViewHolder.contentView.setVisibility(View.VISIBLE);
            mViewHolder.contentView.setText(Html.fromHtml(childSpec.getValue()));
            mViewHolder.titleView.setVisibility(View.GONE);
        }
        // The divider is hidden first and shown only under the last child of a group, e.g. child 2
        // of a three-item group.
        mViewHolder.dividerView.setVisibility(View.GONE);
        if (BaseUtils.checkListPositionExistence(this.specifications, groupPosition)) {
            Specification spec = this.specifications.get(groupPosition);
            if (spec != null
                    && !BaseUtils.isListEmpty(spec.getContent())
                    && childPosition == spec.getContent().size() - 1) {
                mViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        if (BaseUtils.checkListPositionExistence(this.specifications, groupPosition)) {
            return this.specifications.get(groupPosition);
        }
        return null;
    }

    @Override
    public final int getGroupCount() {
        return this.specifications.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder mViewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.prd_parm_group, null);
            mViewHolder = new GroupViewHolder();
            mViewHolder.lineView = convertView.findViewById(R.id.line);
            mViewHolder.titleView = convertView.findViewById(R.id.prd_param_group_title);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (GroupViewHolder) convertView.getTag();
        }
        Specification groupSpec = BaseUtils.checkListPositionExistence(
                this.specifications,
                groupPosition
        ) ? this.specifications.get(groupPosition) : null;
        // The top line is hidden for group 0 and shown for every later group, separating each
        // group from the one above.
        mViewHolder.lineView.setVisibility(View.GONE);
        if (groupPosition != 0) {
            mViewHolder.lineView.setVisibility(View.VISIBLE);
        }
        mViewHolder.titleView.setText(groupSpec.getName());
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only, so no child reacts to selection.
        return false;
    }

    /**
     * Package-private; the caller hands in the list and the context used to inflate every row.
     */
    SpecificationAdapter(Context context, List<Specification> specifications) {
        this.specifications = specifications;
        this.context = context;
    }

    /**
     * Checks the list, the group index, the group, its content, the child index and the child in
     * turn, returning null as soon as one is missing or out of range; e.g. group 1, child 3 on a
     * group with three children gives null.
     */
    private Specification getSpecificationAt(int groupPosition, int childPosition) {
        if (BaseUtils.isListEmpty(this.specifications)) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= this.specifications.size()) {
            return null;
        }
        if (this.specifications.get(groupPosition) == null) {
            return null;
        }
        List<Specification> childSpecs = this.specifications.get(groupPosition).getContent();
        if (BaseUtils.isListEmpty(childSpecs)) {
            return null;
        }
        if (childPosition < 0 || childPosition >= childSpecs.size()) {
            return null;
        }
        if (childSpecs.get(childPosition) == null) {
            return null;
        }
        return childSpecs.get(childPosition);
    }
}
