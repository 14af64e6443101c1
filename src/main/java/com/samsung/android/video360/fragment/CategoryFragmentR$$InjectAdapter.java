package com.samsung.android.video360.fragment;

import com.samsung.android.video360.util.SearchUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from {@link com.samsung.android.video360.util.SearchUtil} to members of
 * {@link CategoryFragmentR}.
 *
 * Injecting this will result in the following call for any field declared with type
 * {@link com.samsung.android.video360.util.SearchUtil}:
 * <pre>
 *     field.searchUtil = get("com.samsung.android.video360.util.SearchUtil");
 * </pre>
 */
public final class CategoryFragmentR$$InjectAdapter extends Binding<CategoryFragmentR> implements Provider<CategoryFragmentR>, MembersInjector<CategoryFragmentR> {
  private Binding<SearchUtil> searchUtil;
  /**
   * Covers the fields declared in BaseCategoryFragmentR, which this adapter does not set itself.
   */
  private Binding<BaseCategoryFragmentR> supertype;

  public CategoryFragmentR$$InjectAdapter() {
    super("com.samsung.android.video360.fragment.CategoryFragmentR", "members/com.samsung.android.video360.fragment.CategoryFragmentR", false, CategoryFragmentR.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    searchUtil = (Binding<SearchUtil>) linker.requestBinding("com.samsung.android.video360.util.SearchUtil", CategoryFragmentR.class, getClass().getClassLoader());
    // Requested by members key, so only the base class's field injection is linked, not a provided
    // instance of it.
    supertype = (Binding<BaseCategoryFragmentR>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseCategoryFragmentR", CategoryFragmentR.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Visits the fields defined on {@code CategoryFragmentR} by {@code members}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(searchUtil);
    // Both are listed as members bindings so the graph checks them before any injection.
    injectMembersBindings.add(supertype);
  }

  /**
   * Backs the {@code injectMembers} feature of the {@code Dagger#injectMembers}
   * method.
   */
  @Override public void injectMembers(CategoryFragmentR object) {
    object.searchUtil = searchUtil.get();
    // Sets this class's field, then delegates the base class fields. The two sets of fields are
    // separate, so the order does not affect the result.
    supertype.injectMembers(object);
  }

  /**
   * Creates an instance of {@code CategoryFragmentR}, injects its members and returns it.
   * This graph is in the following form:
   * <ul>
   * <li>Request for
   * {@code com.samsung.android.video360.fragment.CategoryFragmentR}
   *     <ul>
   *     <li>Satisfied by Key
   * {@code com.samsung.android.video360.fragment.CategoryFragmentR}
   *         <ul>
   *         <li>Scope
   * {@code dagger.internal.ModuleAdapter.NO_SCOPING} is not
   * ignorable
   *         <li>Binding for
   * {@code com.samsung.android.video360.fragment.CategoryFragmentR}
   *             <ul>
   *             <li>Signature
   * {@code com.samsung.android.video360.fragment.CategoryFragmentR()}
   *             </ul>
   *         </ul>
   *     </ul>
   * </ul>
   */
  @Override public CategoryFragmentR get() {
    // Uses the no-arg constructor. Arguments such as the category id are not set on an instance
    // built this way.
    CategoryFragmentR result = new CategoryFragmentR();
    injectMembers(result);
    return result;
  }

}
