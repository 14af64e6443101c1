/*
 * Dagger binding that fills GetVideoItem's injected rest-service field. The linker calls attach
 * first, and it looks up the binding for Video360RestV2Service. getDependencies reports that
 * binding so it can be linked, and injectMembers later copies the bound service into the target
 * object.
 */
package com.samsung.android.video360.restcalls;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Injects {@link GetVideoItem}. **/
public final class GetVideoItem$$InjectAdapter extends Binding<GetVideoItem>
        implements MembersInjector<GetVideoItem> {
    /**
     * Stays null until attach runs, so injectMembers must not be called before linking.
     */
    private Binding<Video360RestV2Service> mRestService;

    /** Constructor. **/
    public GetVideoItem$$InjectAdapter() {
        // The null provide key and the members/ key mean this binding only performs field
        // injection on an existing GetVideoItem, and false marks it as not a singleton.
        super(null, "members/com.samsung.android.video360.restcalls.GetVideoItem", false,
                GetVideoItem.class);
    }

    /** {@inheritDoc} **/
    @Override
    public void attach(Linker linker) {
        //noinspection unchecked
        mRestService = (Binding<Video360RestV2Service>) linker
                .requestBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service",
                        GetVideoItem.class, getClass().getClassLoader());
    }

    /** {@inheritDoc} **/
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The service is listed as a members-injection dependency rather than a constructor
        // dependency, since it is set on a field.
        injectMembersBindings.add(mRestService);
    }

    /** {@inheritDoc} **/
    @Override
    public void injectMembers(GetVideoItem object) {
        // Writes straight to the protected field, which this adapter can reach because both
        // classes are in the same package.
        object.mRestService = mRestService.get();
    }
}
