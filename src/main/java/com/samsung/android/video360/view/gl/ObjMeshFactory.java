/*
 * Chooses the mesh used to project a video, based on the video's layout and on whether the screen
 * renders one view or one per eye. Equirectangular types map to sphere mesh classes and octahedron
 * types map to ObjMesh instances loaded from bundled .obj files. For stereo sources, a monocular
 * screen and the left eye both get the top or left half of the frame, and only the right eye of a
 * binocular screen gets the other half. Any type the switch does not list, such as UNKNOWN, falls
 * through to a RectangleObjMesh.
 */
package com.samsung.android.video360.view.gl;

import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoType;

import timber.log.Timber;

/**
 * OBJ file based factory for geometric meshes.
 */
public enum ObjMeshFactory {
    INSTANCE;

    public enum ScreenRenderingType {
        MONOCULAR,
        BINOCULAR
    }

    public enum EyeType {
        LEFT,
        RIGHT
    }

    /**
     * For example, BINOCULAR, RIGHT and TB_OCTAHEDRON_360 give an ObjMesh for
     * obj/octa_stereo_bottom.obj, while MONOCULAR with any eye gives obj/octa_stereo_top.obj.
     */
    public BaseMesh createMesh(ScreenRenderingType screenRenderingType, EyeType eyeType, VideoType videoType)
    {
        Timber.d("createMesh: screen rendering " + screenRenderingType + " eye " + eyeType + " projection " + videoType);
        BaseMesh mesh = null;
        switch(videoType)
        {
            case MONO_EQUI_360:
            {
                // Mono sources ignore the rendering type and the eye.
                mesh = new SphereMesh();
                break;
            }

            case TB_EQUI_360_1:
            case TB_EQUI_360_2:
            case TB_EQUI_360_3:
            {
                // A single-view screen always shows the top half.
                if(screenRenderingType == ScreenRenderingType.MONOCULAR)
                {
                    mesh = new SphereStereoTopMesh();
                    break;
                }

                if (eyeType == EyeType.LEFT)
                {
                    mesh = new SphereStereoTopMesh();
                    break;
                }
                mesh = new SphereStereoBottomMesh();
                break;
            }

            case LR_EQUI_360_1:
            case LR_EQUI_360_2:
            case LR_EQUI_360_3:
            {
                if(screenRenderingType == ScreenRenderingType.MONOCULAR)
                {
                    mesh = new SphereStereoLeftMesh();
                    break;
                }

                if (eyeType == EyeType.LEFT)
                {
                    mesh = new SphereStereoLeftMesh();
                    break;
                }
                mesh = new SphereStereoRightMesh();
                break;
            }

            // Only the mono octahedron and top-bottom octahedron layouts load .obj files; other
            // layouts use sphere classes or the rectangle fallback.
            case MONO_OCTAHEDRON_360:
            {
                mesh = ObjMesh.create(ScreenMeshType.OCTAHEDRON, "obj/octa_mono.obj");
                break;
            }

            case TB_OCTAHEDRON_360:
            {
                if(screenRenderingType == ScreenRenderingType.MONOCULAR)
                {
                    mesh = ObjMesh.create(ScreenMeshType.OCTAHEDRON, "obj/octa_stereo_top.obj");
                    break;
                }

                if (eyeType == EyeType.LEFT)
                {
                    mesh = ObjMesh.create(ScreenMeshType.OCTAHEDRON, "obj/octa_stereo_top.obj");
                    break;
                }
                mesh = ObjMesh.create(ScreenMeshType.OCTAHEDRON, "obj/octa_stereo_bottom.obj");
                break;
            }
        }

        // A null mesh means the switch matched no case.
        if(mesh == null)
        {
            mesh = new RectangleObjMesh();
        }

        return mesh;
    }

    @Deprecated
    public BaseMesh createMesh(ScreenRenderingType screenRenderingType, EyeType eyeType, ScreenMeshType screenType, VideoType videoType)
    {
        Timber.d("createMesh: screenType " + screenType + " videoType " + videoType);

        // The screen type only matters for a sphere screen with an UNKNOWN video type, which is
        // then treated as mono equirectangular and gets a SphereMesh rather than the rectangle. In
        // every other case the screen type is ignored.
        if (screenType == ScreenMeshType.SPHERE && videoType == VideoType.UNKNOWN)
        {
            videoType = VideoType.MONO_EQUI_360;
        }

        return createMesh(screenRenderingType, eyeType, videoType);
    }

}
