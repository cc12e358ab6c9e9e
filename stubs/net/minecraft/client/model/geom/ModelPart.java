// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (not the game's code): a posed tree of boxes that emits 4 vertices per box face when rendered.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    /** Pivot in model units (1/16 block). */
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        // A name with no part gives null in this stub, unlike the game's ModelPart, which throws
        // NoSuchElementException.
        return children.get(name);
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (Cube cube : cubes) {
            cube.emit(poseStack.m_85850_(), buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** One box: six faces, each a quad with its box-unwrapped texture rectangle. */
    public static final class Cube {
        /** Per face: normal (3), then four corners of x, y, z, u, v. */
        private final float[][] faces = new float[6][];

        /** c = u, v, x, y, z, width, height, depth (as CubeListBuilder keeps them). */
        public Cube(float[] c, int texWidth, int texHeight) {
            // Boxes are built without mirroring or inflation, whereas the game's cube also takes
            // grow amounts and a mirror flag that flips each face's texture horizontally.
            float u = c[0], v = c[1], x0 = c[2], y0 = c[3], z0 = c[4], w = c[5], h = c[6], d = c[7];
            float x1 = x0 + w, y1 = y0 + h, z1 = z0 + d;
            // Texture layout: top and bottom over a strip of the four sides.
            float a = u + d, b = a + w, e = b + d, f = e + w, g = b + w, vt = v + d, vb = vt + h;
            faces[0] = face(0, -1, 0, a, v, b, vt, x1, y0, z0, x0, y0, z0, x0, y0, z1, x1, y0, z1);
            faces[1] = face(0, 1, 0, b, vt, g, v, x1, y1, z1, x0, y1, z1, x0, y1, z0, x1, y1, z0);
            faces[2] = face(-1, 0, 0, u, vt, a, vb, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
            faces[3] = face(0, 0, -1, a, vt, b, vb, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
            faces[4] = face(1, 0, 0, b, vt, e, vb, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
            faces[5] = face(0, 0, 1, e, vt, f, vb, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
            for (float[] face : faces) {
                for (int i = 0; i < 4; i++) {
                    face[6 + i * 5] /= texWidth;
                    face[7 + i * 5] /= texHeight;
                }
            }
        }

        private static float[] face(float nx, float ny, float nz, float ua, float va, float ub, float vb, float... p) {
            float[][] uv = {{ub, va}, {ua, va}, {ua, vb}, {ub, vb}};
            float[] f = new float[23];
            f[0] = nx;
            f[1] = ny;
            f[2] = nz;
            for (int i = 0; i < 4; i++) {
                System.arraycopy(p, i * 3, f, 3 + i * 5, 3);
                f[6 + i * 5] = uv[i][0];
                f[7 + i * 5] = uv[i][1];
            }
            return f;
        }

        void emit(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            for (float[] f : faces) {
                Vector3f n = pose.normal().transform(new Vector3f(f[0], f[1], f[2])).normalize();
                for (int o = 3; o < 23; o += 5) {
                    // Model units are sixteenths of a block.
                    Vector4f p = pose.m_252922_().transform(new Vector4f(f[o] / 16, f[o + 1] / 16, f[o + 2] / 16, 1));
                    buffer.vertex(p.x, p.y, p.z).m_85950_(r, g, b, a).uv(f[o + 3], f[o + 4]).overlayCoords(overlay)
                            .uv2(light).normal(n.x, n.y, n.z).m_5752_();
                }
            }
        }
    }
}
