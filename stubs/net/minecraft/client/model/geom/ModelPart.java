// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (not the game's code): a posed tree of boxes that emits 4 vertices per box face when rendered.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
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

    public void loadPose(PartPose pose) {
        this.x = pose.x;
        this.y = pose.y;
        this.z = pose.z;
        this.f_104203_ = pose.xRot;
        this.f_104204_ = pose.yRot;
        this.f_104205_ = pose.zRot;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public Map<String, ModelPart> getChildren() {
        return children;
    }

    public List<Cube> getCubes() {
        return cubes;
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
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) {
            cube.emit(pose, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** One box: six faces, each a quad with its box-unwrapped texture rectangle. */
    public static final class Cube {
        private final float[][] faces;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, int texWidth, int texHeight) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + w;
            maxY = y + h;
            maxZ = z + d;
            // Texture layout: a strip of four sides under a top and a bottom, all at (texU, texV).
            float u0 = texU;
            float u1 = texU + d;
            float u2 = texU + d + w;
            float u3 = texU + d + w + w;
            float u4 = texU + d + w + d;
            float u5 = texU + d + w + d + w;
            float v0 = texV;
            float v1 = texV + d;
            float v2 = texV + d + h;
            float sw = 1.0F / texWidth;
            float sh = 1.0F / texHeight;
            // Each face: normal, then four corners (x, y, z, u, v) in counter-clockwise order seen from outside.
            faces = new float[][] {
                face(0, 1, 0, sw, sh, u1, v0, u2, v1, maxX, minY, minZ, minX, minY, minZ, minX, minY, maxZ, maxX, minY, maxZ),
                face(0, -1, 0, sw, sh, u2, v1, u3, v0, maxX, maxY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, maxX, maxY, minZ),
                face(-1, 0, 0, sw, sh, u0, v1, u1, v2, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ),
                face(0, 0, -1, sw, sh, u1, v1, u2, v2, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ),
                face(1, 0, 0, sw, sh, u2, v1, u4, v2, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ),
                face(0, 0, 1, sw, sh, u4, v1, u5, v2, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ),
            };
        }

        private static float[] face(float nx, float ny, float nz, float sw, float sh, float ua, float va, float ub, float vb,
                float... corners) {
            float[] f = new float[3 + 4 * 5];
            f[0] = nx;
            f[1] = ny;
            f[2] = nz;
            float[][] uvs = {{ub, va}, {ua, va}, {ua, vb}, {ub, vb}};
            for (int i = 0; i < 4; i++) {
                f[3 + i * 5] = corners[i * 3];
                f[4 + i * 5] = corners[i * 3 + 1];
                f[5 + i * 5] = corners[i * 3 + 2];
                f[6 + i * 5] = uvs[i][0] * sw;
                f[7 + i * 5] = uvs[i][1] * sh;
            }
            return f;
        }

        void emit(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normalMatrix = pose.normal();
            for (float[] f : faces) {
                Vector3f normal = normalMatrix.transform(new Vector3f(f[0], f[1], f[2])).normalize();
                for (int i = 0; i < 4; i++) {
                    int o = 3 + i * 5;
                    // Model units are sixteenths of a block.
                    Vector4f p = matrix.transform(new Vector4f(f[o] / 16.0F, f[o + 1] / 16.0F, f[o + 2] / 16.0F, 1.0F));
                    buffer.vertex(p.x(), p.y(), p.z())
                            .m_85950_(r, g, b, a)
                            .uv(f[o + 3], f[o + 4])
                            .overlayCoords(overlay)
                            .uv2(light)
                            .normal(normal.x(), normal.y(), normal.z())
                            .m_5752_();
                }
            }
        }
    }
}
